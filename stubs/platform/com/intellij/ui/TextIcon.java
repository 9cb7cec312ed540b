// Stand-in for the IDE platform: an icon that paints a text as a badge, optionally on a rounded, bordered background.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

/**
 * Sizes itself from the text's font metrics, measured on a throwaway 1x1 image, plus the insets
 * and, when borders are on, twice the border width; painting fills the rounded background, draws
 * the border one pixel inside that box, then draws the text from the top-left insets.
 */
public class TextIcon implements Icon {
  private final String myText;
  private Color myForeground;
  private Color myBackground;
  private Color myBorderColor;
  private final int myBorderWidth;
  private final boolean myWithBorders;
  private Font myFont;
  private int myRound;
  private Insets myInsets = new Insets(0, 0, 0, 0);

  public TextIcon(String text, Color foreground, Color background, Color borderColor, int borderWidth, boolean withBorders) {
    myText = text;
    myForeground = foreground;
    myBackground = background;
    myBorderColor = borderColor;
    myBorderWidth = borderWidth;
    myWithBorders = withBorders;
  }

  public String getText() { return myText; }

  public Color getForeground() { return myForeground; }

  public void setForeground(Color color) { myForeground = color; }

  public Color getBackground() { return myBackground; }

  public void setBackground(Color color) { myBackground = color; }

  public Color getBorderColor() { return myBorderColor; }

  public boolean getWithBorders() { return myWithBorders; }

  public Font getFont() { return myFont; }

  public void setFont(Font font) { myFont = font; }

  /** The arc of the background's corners. */
  public int getRound() { return myRound; }

  public void setRound(int round) { myRound = round; }

  public Insets getInsets() { return (Insets)myInsets.clone(); }

  public void setInsets(int top, int left, int bottom, int right) { myInsets = new Insets(top, left, bottom, right); }

  private Font font() {
    if (myFont != null) return myFont;
    Font label = UIManager.getFont("Label.font");
    return label != null ? label : new Font(Font.DIALOG, Font.PLAIN, 12);
  }

  private FontMetrics metrics() {
    Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
    try {
      return g.getFontMetrics(font());
    }
    finally {
      g.dispose();
    }
  }

  @Override
  public int getIconWidth() {
    return myInsets.left + myInsets.right + (myText == null ? 0 : metrics().stringWidth(myText)) + (myWithBorders ? 2 * myBorderWidth : 0);
  }

  @Override
  public int getIconHeight() {
    return myInsets.top + myInsets.bottom + metrics().getHeight() + (myWithBorders ? 2 * myBorderWidth : 0);
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    int width = getIconWidth();
    int height = getIconHeight();
    if (myBackground != null) {
      g.setColor(myBackground);
      g.fillRoundRect(x, y, width, height, myRound, myRound);
    }
    if (myWithBorders && myBorderColor != null) {
      g.setColor(myBorderColor);
      g.drawRoundRect(x, y, width - 1, height - 1, myRound, myRound);
    }
    if (myText != null) {
      g.setFont(font());
      g.setColor(myForeground != null ? myForeground : c != null ? c.getForeground() : Color.BLACK);
      g.drawString(myText, x + myInsets.left, y + myInsets.top + g.getFontMetrics().getAscent());
    }
  }
}
