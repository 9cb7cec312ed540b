// Stand-in for the IDE platform: an icon of a given size that paints nothing.
package com.intellij.util.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public final class EmptyIcon implements Icon {
  public static final Icon ICON_0 = create(0);
  public static final Icon ICON_16 = create(16);

  private final int myWidth;
  private final int myHeight;

  private EmptyIcon(int width, int height) {
    myWidth = width;
    myHeight = height;
  }

  /**
   * Sizes are used as given here; the platform scales them with the UI.
   */
  public static EmptyIcon create(int size) {
    return new EmptyIcon(size, size);
  }

  public static EmptyIcon create(int width, int height) {
    return new EmptyIcon(width, height);
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  @Override
  public int getIconWidth() { return myWidth; }

  @Override
  public int getIconHeight() { return myHeight; }
}
