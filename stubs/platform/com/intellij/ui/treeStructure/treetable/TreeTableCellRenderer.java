// Stand-in for the IDE platform: renders the tree column of a tree table with the tree's own cell renderer.
package com.intellij.ui.treeStructure.treetable;

import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeTableCellRenderer implements TableCellRenderer {
  private final TreeTable myTreeTable;
  private final TreeTableTree myTree;

  public TreeTableCellRenderer(TreeTable treeTable, TreeTableTree tree) {
    myTreeTable = treeTable;
    myTree = tree;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    TreePath path = myTree.getPathForRow(row);
    Object node = path == null ? value : path.getLastPathComponent();
    TreeCellRenderer renderer = myTree.getCellRenderer();
    if (renderer == null) return new JLabel(String.valueOf(node));
    // Unlike the platform, which returns the tree painting this row with its indent, this stub
    // returns only the node's renderer.
    return renderer.getTreeCellRendererComponent(myTree, node, isSelected, myTree.isExpanded(row),
                                                 node != null && myTree.getModel().isLeaf(node), row, hasFocus);
  }
}
