// Stand-in for the IDE platform: an icon painted shifted right by an offset.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class OffsetIcon implements Icon {
  private final int offset;
  private final Icon icon;

  public OffsetIcon(int offset, Icon icon) {
    this.offset = offset;
    this.icon = icon;
  }

  public OffsetIcon(Icon icon) {
    this(0, icon);
  }

  public int getOffset() {
    return offset;
  }

  public Icon getIcon() {
    return icon;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (icon != null) icon.paintIcon(c, g, x + offset, y);
  }

  @Override
  public int getIconWidth() {
    return icon == null ? offset : icon.getIconWidth() + offset;
  }

  @Override
  public int getIconHeight() {
    return icon == null ? 0 : icon.getIconHeight();
  }
}
