// Stand-in for the IDE platform: when the selected node goes away, selects its parent instead.
package com.intellij.ui.tree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Acts only on events whose source is a JTree and whose selection became empty. It then selects
 * the old lead's parent at once, unless that parent is a hidden root.
 */
public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    if (!(event.getSource() instanceof javax.swing.tree.TreeSelectionModel) && !(event.getSource() instanceof JTree)) return;
    TreePath old = event.getOldLeadSelectionPath();
    TreePath now = event.getNewLeadSelectionPath();
    if (now != null || old == null || !(event.getSource() instanceof JTree)) return;
    JTree tree = (JTree)event.getSource();
    if (tree.getSelectionCount() > 0) return;
    TreePath parent = old.getParentPath();
    if (parent != null && (tree.isRootVisible() || parent.getParentPath() != null)) tree.setSelectionPath(parent);
  }
}
