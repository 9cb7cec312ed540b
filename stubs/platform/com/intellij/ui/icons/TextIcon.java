// Stand-in for the IDE platform: an icon that paints a piece of text at a font size.
package com.intellij.ui.icons;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Measures the text once, at construction, and paints it in the graphics' current colour, without
 * the insets, colours or background that the platform's TextIcon can set.
 */
public class TextIcon implements Icon {
  private final String text;
  private final Font font;
  private final int width;
  private final int height;
  private final int ascent;

  public TextIcon(String text, Component component, float fontSize) {
    this.text = text;
    this.font = (component != null && component.getFont() != null ? component.getFont() : new Font(Font.DIALOG, Font.PLAIN, 12)).deriveFont(fontSize);
    Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
    FontMetrics metrics = g.getFontMetrics(font);
    this.width = metrics.stringWidth(text);
    this.height = metrics.getHeight();
    this.ascent = metrics.getAscent();
    g.dispose();
  }

  public String getText() { return text; }

  public float getFontSize() { return font.getSize2D(); }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    Font old = g.getFont();
    g.setFont(font);
    g.drawString(text, x, y + ascent);
    g.setFont(old);
  }

  @Override
  public int getIconWidth() { return width; }

  @Override
  public int getIconHeight() { return height; }
}
