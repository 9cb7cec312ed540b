// Stand-in for the IDE platform: an icon that can be drawn at a scale.
package com.intellij.util.ui;

import javax.swing.Icon;

public abstract class JBScalableIcon implements Icon {
  private float scale = 1f;

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }
}
