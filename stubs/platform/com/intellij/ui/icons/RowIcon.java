// Stand-in for the IDE platform: an icon made of icons painted side by side, left to right, centred vertically.
package com.intellij.ui.icons;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Each icon is always centred vertically, and there is no alignment argument, unlike the
 * platform's RowIcon, whose constructors can take one.
 */
public class RowIcon implements Icon {
  private final Icon[] icons;

  public RowIcon(Icon... icons) {
    this.icons = icons.clone();
  }

  public RowIcon(int iconCount) {
    this.icons = new Icon[iconCount];
  }

  public void setIcon(Icon icon, int index) {
    icons[index] = icon;
  }

  public Icon[] getAllIcons() {
    return icons.clone();
  }

  public Icon getIcon(int index) {
    return icons[index];
  }

  public int getIconCount() {
    return icons.length;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    int height = getIconHeight();
    for (Icon icon : icons) {
      if (icon == null) continue;
      icon.paintIcon(c, g, x, y + (height - icon.getIconHeight()) / 2);
      x += icon.getIconWidth();
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : icons) if (icon != null) width += icon.getIconWidth();
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : icons) if (icon != null) height = Math.max(height, icon.getIconHeight());
    return height;
  }
}
