// Stand-in for the IDE platform: a color with a light and a dark variant (the light one is used).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  private final Color dark;

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
    this.dark = dark;
  }

  public JBColor(int regular, int dark) {
    this(new Color(regular), new Color(dark));
  }

  public static final JBColor PanelBackground = new JBColor(new Color(0xF2F2F2), new Color(0x3C3F41));

  /** The default text colour. */
  public static JBColor foreground() {
    return new JBColor(Color.BLACK, new Color(0xBBBBBB));
  }

  public static JBColor namedColor(String name, Color defaultColor) {
    return defaultColor instanceof JBColor ? (JBColor)defaultColor : new JBColor(defaultColor, defaultColor);
  }

  /** The color of component borders. */
  public static JBColor border() {
    return namedColor("Component.borderColor", new JBColor(0xC4C4C4, 0x5E6060));
  }

  public Color getDarkVariant() {
    return dark;
  }
}
