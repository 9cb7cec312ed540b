// Stand-in for the IDE platform: the icon of a recent project, drawn from its icon data.
package com.intellij.ide;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class ProjectFileIcon implements Icon {
  private final IconData myIconData;
  private final Icon myIcon;

  public ProjectFileIcon(IconData iconData, Icon icon) {
    myIconData = iconData;
    myIcon = icon;
  }

  public IconData getIconData() { return myIconData; }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (myIcon != null) myIcon.paintIcon(c, g, x, y);
  }

  @Override
  public int getIconWidth() { return myIconData.getIconSize(); }

  @Override
  public int getIconHeight() { return myIconData.getIconSize(); }
}
