// Stand-in for the IDE platform: opens what a tree node stands for on a double click.
package com.intellij.util;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.DataContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class EditSourceOnDoubleClickHandler {
  private EditSourceOnDoubleClickHandler() {
  }

  /** Calls processDoubleClick for a double click on a tree row. */
  public abstract static class TreeMouseListener extends MouseAdapter {
    private final JTree myTree;

    public TreeMouseListener(JTree tree, Runnable whenPerformed) {
      myTree = tree;
    }

    public TreeMouseListener(JTree tree) {
      this(tree, null);
    }

    public void installOn(JTree tree) {
      tree.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() != 2) return;
      TreePath path = myTree.getPathForLocation(e.getX(), e.getY());
      if (path != null) processDoubleClick(e, DataManager.getInstance().getDataContext(myTree), path);
    }

    /** Opens the source of the clicked node: navigates to it when it can navigate. */
    protected void processDoubleClick(MouseEvent e, DataContext dataContext, TreePath treePath) {
      Object node = treePath.getLastPathComponent();
      if (node instanceof javax.swing.tree.DefaultMutableTreeNode) node = ((javax.swing.tree.DefaultMutableTreeNode)node).getUserObject();
      if (node instanceof com.intellij.ide.util.treeView.AbstractTreeNode && ((com.intellij.ide.util.treeView.AbstractTreeNode<?>)node).canNavigate()) {
        ((com.intellij.ide.util.treeView.AbstractTreeNode<?>)node).navigate(true);
      }
    }
  }
}
