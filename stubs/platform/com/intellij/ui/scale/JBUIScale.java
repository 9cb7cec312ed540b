// Stand-in for the IDE platform: scales sizes for the screen; the stand-in's scale is 1.
package com.intellij.ui.scale;

public final class JBUIScale {
  private JBUIScale() {}

  public static int scale(int size) {
    return size;
  }

  public static float scale(float size) {
    return size;
  }
}
