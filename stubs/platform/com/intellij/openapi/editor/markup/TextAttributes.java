// Stand-in for the IDE platform: the colours and font style text is drawn with.
package com.intellij.openapi.editor.markup;

public class TextAttributes {
  private java.awt.Color myForegroundColor;
  private java.awt.Color myBackgroundColor;
  private java.awt.Color myEffectColor;
  private EffectType myEffectType;
  private int myFontType;

  public TextAttributes() {
  }

  public TextAttributes(java.awt.Color foregroundColor, java.awt.Color backgroundColor, java.awt.Color effectColor,
                        EffectType effectType, int fontType) {
    myForegroundColor = foregroundColor;
    myBackgroundColor = backgroundColor;
    myEffectColor = effectColor;
    myEffectType = effectType;
    myFontType = fontType;
  }

  public java.awt.Color getForegroundColor() { return myForegroundColor; }

  public void setForegroundColor(java.awt.Color color) { myForegroundColor = color; }

  public java.awt.Color getBackgroundColor() { return myBackgroundColor; }

  public void setBackgroundColor(java.awt.Color color) { myBackgroundColor = color; }

  public java.awt.Color getEffectColor() { return myEffectColor; }

  public void setEffectColor(java.awt.Color color) { myEffectColor = color; }

  public EffectType getEffectType() { return myEffectType; }

  public void setEffectType(EffectType effectType) { myEffectType = effectType; }

  /** The AWT font style (Font.PLAIN, BOLD, ITALIC or both). */
  public int getFontType() { return myFontType; }

  public void setFontType(int fontType) { myFontType = fontType; }
}
