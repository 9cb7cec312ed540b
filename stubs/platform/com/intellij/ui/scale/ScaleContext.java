// Stand-in for the IDE platform: the scale a graphics context paints at.
package com.intellij.ui.scale;

import java.awt.Graphics2D;

public final class ScaleContext {
  private final double myScale;

  private ScaleContext(double scale) {
    myScale = scale;
  }

  public static ScaleContext create() {
    return new ScaleContext(1.0);
  }

  /** The scale of [g]'s transform. */
  public static ScaleContext create(Graphics2D g) {
    return new ScaleContext(g == null ? 1.0 : g.getTransform().getScaleX());
  }

  public double getScale() { return myScale; }
}
