// Stand-in for the IDE platform: an icon with a small coloured dot in its bottom-right corner.
package com.intellij.execution.runners;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class IndicatorIcon implements Icon {
  private final Icon base;
  private final int emptyIconWidth;
  private final int emptyIconHeight;
  private final Color color;

  public IndicatorIcon(Icon base, int emptyIconWidth, int emptyIconHeight, Color color) {
    this.base = base;
    this.emptyIconWidth = emptyIconWidth;
    this.emptyIconHeight = emptyIconHeight;
    this.color = color;
  }

  public Icon getBase() { return base; }

  public int getEmptyIconWidth() { return emptyIconWidth; }

  public int getEmptyIconHeight() { return emptyIconHeight; }

  public Color getColor() { return color; }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (base != null) base.paintIcon(c, g, x, y);
    int size = Math.max(1, Math.min(getIconWidth(), getIconHeight()) / 3);
    Color old = g.getColor();
    g.setColor(color);
    g.fillOval(x + getIconWidth() - size, y + getIconHeight() - size, size, size);
    g.setColor(old);
  }

  @Override
  public int getIconWidth() { return base != null ? base.getIconWidth() : emptyIconWidth; }

  @Override
  public int getIconHeight() { return base != null ? base.getIconHeight() : emptyIconHeight; }
}
