// Stand-in for the IDE platform.
package com.intellij.ui;

import java.awt.Color;

/** Style and colours of a piece of text. */
public final class SimpleTextAttributes {
  public static final int STYLE_PLAIN = 0;
  public static final int STYLE_BOLD = 1;
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_STRIKEOUT = 4;
  public static final int STYLE_WAVED = 8;
  public static final int STYLE_UNDERLINE = 16;
  public static final int STYLE_SMALLER = 64;

  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes(STYLE_BOLD, null);
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAY_ITALIC_ATTRIBUTES = new SimpleTextAttributes(STYLE_ITALIC, Color.GRAY);
  public static final SimpleTextAttributes ERROR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.RED);

  private final Color myBgColor;
  private final Color myFgColor;
  private final Color myWaveColor;
  private final int myStyle;

  public SimpleTextAttributes(int style, Color fgColor) {
    this(null, fgColor, null, style);
  }

  public SimpleTextAttributes(Color bgColor, Color fgColor, Color waveColor, int style) {
    myBgColor = bgColor;
    myFgColor = fgColor;
    myWaveColor = waveColor;
    myStyle = style;
  }

  public Color getBgColor() { return myBgColor; }
  public Color getFgColor() { return myFgColor; }
  public Color getWaveColor() { return myWaveColor; }
  public int getStyle() { return myStyle; }
}
