// Stand-in for the IDE platform: common icons.
package com.intellij.util;

import com.intellij.icons.AllIcons;

import javax.swing.Icon;

public final class IconUtil {
  private IconUtil() {
  }

  /** The icon painted into an image of its size. */
  public static java.awt.Image toImage(Icon icon, com.intellij.ui.scale.ScaleContext context) {
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                                                                          java.awt.image.BufferedImage.TYPE_INT_ARGB);
    java.awt.Graphics2D g = image.createGraphics();
    try {
      icon.paintIcon(null, g, 0, 0);
    }
    finally {
      g.dispose();
    }
    return image;
  }

  /** An icon that paints nothing, of the usual small icon size (16x16, or 13x13 when not [showSize]). */
  public static Icon getEmptyIcon(boolean showSize) {
    int size = showSize ? 16 : 13;
    return new Icon() {
      @Override
      public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() { return size; }

      @Override
      public int getIconHeight() { return size; }
    };
  }

  /** An icon that paints [text] in [component]'s font at [fontSize]. */
  public static Icon textToIcon(String text, java.awt.Component component, float fontSize) {
    return new com.intellij.ui.icons.TextIcon(text, component, fontSize);
  }

  public static Icon getAddIcon() {
    return AllIcons.General.Add;
  }
}
