package com.jetbrains.plugins.webDeployment.ui.remotebrowser.dnd;

import com.intellij.ide.util.treeView.AbstractTreeUpdater;
import com.intellij.openapi.ide.CopyPasteManager;

import java.awt.datatransfer.Transferable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/** Cut, copy and paste of items in the server browser. */
public final class MoveCopyPasteSupport {
  private MoveCopyPasteSupport() {
  }

  /**
   * Rebuilds the server tree when the clipboard changes, so items cut before (shown greyed) and
   * items cut now are shown as they are.
   */
  public static class RemoteHostCopyPasteListener implements CopyPasteManager.ContentChangedListener {
    private final AbstractTreeUpdater myUpdater;
    private final JTree myTree;

    public RemoteHostCopyPasteListener(AbstractTreeUpdater updater, JTree tree) {
      myUpdater = updater;
      myTree = tree;
    }

    @Override
    public void contentChanged(Transferable oldTransferable, Transferable newTransferable) {
      Object root = myTree.getModel().getRoot();
      if (root instanceof DefaultMutableTreeNode) {
        myUpdater.addSubtreeToUpdate((DefaultMutableTreeNode)root);
      }
      myTree.repaint();
    }
  }
}
