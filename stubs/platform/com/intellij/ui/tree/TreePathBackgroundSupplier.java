// Stand-in for the IDE platform: gives the background of a tree row.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;
import java.awt.Color;

public interface TreePathBackgroundSupplier {
  Color getPathBackground(TreePath path, int row);
}
