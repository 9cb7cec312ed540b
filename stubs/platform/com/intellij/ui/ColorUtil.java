// Stand-in for the IDE platform: color helpers.
package com.intellij.ui;

import java.awt.Color;

public final class ColorUtil {
  private ColorUtil() {
  }

  /** "#rrggbb" form of the color, for HTML and CSS. */
  public static String toHtmlColor(Color color) {
    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }
}
