// Stand-in for the IDE platform: marks the text a speed search matched; the stand-in marks nothing.
package com.intellij.ui.speedSearch;

import javax.swing.JComponent;

public final class SpeedSearchUtil {
  private SpeedSearchUtil() {}

  public static void applySpeedSearchHighlighting(JComponent speedSearchEnabledComponent, JComponent coloredComponent,
                                                  boolean mainTextOnly, boolean selected) {
  }
}
