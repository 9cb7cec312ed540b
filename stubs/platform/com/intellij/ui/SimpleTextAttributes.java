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
  public static final int STYLE_BOLD_DOTTED_LINE = 128;
  public static final int STYLE_BOLD_UNDERLINE = 256;
  public static final int STYLE_SEARCH_MATCH = 1024;
  public static final SimpleTextAttributes LINK_PLAIN_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, new Color(0x2470B3));

  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes(STYLE_BOLD, null);
  /**
   * GRAYED_ATTRIBUTES and GRAY_ATTRIBUTES use a fixed Color.GRAY in this stub, while the platform
   * takes the theme's inactive text colour for them.
   */
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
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

  /** A copy with the given parts replaced; -1 or null keep this one's value. */
  public SimpleTextAttributes derive(int style, Color fg, Color bg, Color wave) {
    return new SimpleTextAttributes(bg != null ? bg : myBgColor, fg != null ? fg : myFgColor, wave != null ? wave : myWaveColor,
                                    style == -1 ? myStyle : style);
  }

  /** The editor form of these attributes: colors, the effect their style names (underline, wave, strikeout...) and the font style. */
  public com.intellij.openapi.editor.markup.TextAttributes toTextAttributes() {
    com.intellij.openapi.editor.markup.EffectType effect = null;
    if ((myStyle & STYLE_UNDERLINE) != 0) effect = com.intellij.openapi.editor.markup.EffectType.LINE_UNDERSCORE;
    else if ((myStyle & STYLE_WAVED) != 0) effect = com.intellij.openapi.editor.markup.EffectType.WAVE_UNDERSCORE;
    else if ((myStyle & STYLE_STRIKEOUT) != 0) effect = com.intellij.openapi.editor.markup.EffectType.STRIKEOUT;
    else if ((myStyle & STYLE_BOLD_DOTTED_LINE) != 0) effect = com.intellij.openapi.editor.markup.EffectType.BOLD_DOTTED_LINE;
    else if ((myStyle & STYLE_BOLD_UNDERLINE) != 0) effect = com.intellij.openapi.editor.markup.EffectType.BOLD_LINE_UNDERSCORE;
    else if ((myStyle & STYLE_SEARCH_MATCH) != 0) effect = com.intellij.openapi.editor.markup.EffectType.SEARCH_MATCH;
    return new com.intellij.openapi.editor.markup.TextAttributes(myFgColor, myBgColor, myWaveColor, effect,
                                                                myStyle & (java.awt.Font.BOLD | java.awt.Font.ITALIC));
  }

  public Color getBgColor() { return myBgColor; }
  public Color getFgColor() { return myFgColor; }
  public Color getWaveColor() { return myWaveColor; }
  public int getStyle() { return myStyle; }
}
