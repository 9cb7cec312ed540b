// Stand-in for the IDE platform: queues subtrees of a built tree to be built again.
package com.intellij.ide.util.treeView;

import javax.swing.tree.DefaultMutableTreeNode;

public class AbstractTreeUpdater {
  private final AbstractTreeBuilder myBuilder;

  AbstractTreeUpdater(AbstractTreeBuilder builder) {
    myBuilder = builder;
  }

  public void addSubtreeToUpdate(DefaultMutableTreeNode node) {
    myBuilder.queueUpdateFrom(node.getUserObject(), false);
  }
}
