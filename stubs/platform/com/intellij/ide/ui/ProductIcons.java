// Stand-in for the IDE platform: the product's own icons.
package com.intellij.ide.ui;

import com.intellij.icons.AllIcons;

import javax.swing.Icon;

public class ProductIcons {
  private static final ProductIcons INSTANCE = new ProductIcons();

  public static ProductIcons getInstance() {
    return INSTANCE;
  }

  public Icon getProjectIcon() {
    return AllIcons.Nodes.Folder;
  }

  public Icon getProjectNodeIcon() {
    return AllIcons.Nodes.Folder;
  }
}
