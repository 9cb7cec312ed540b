// Stand-in for the IDE platform: the row icon under its older name.
package com.intellij.ui;

import javax.swing.Icon;

public class RowIcon extends com.intellij.ui.icons.RowIcon {
  public RowIcon(Icon... icons) {
    super(icons);
  }

  public RowIcon(int iconCount) {
    super(iconCount);
  }
}
