// Stand-in for the IDE platform: a size in pixels at the default scale.
package com.intellij.util.ui;

public class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  public float getFloat() {
    return value;
  }

  public int get() {
    return Math.round(value);
  }
}
