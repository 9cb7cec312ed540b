// Stand-in for the IDE platform: fills a tree model from a tree structure, children sorted by the comparator.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.Disposable;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SimpleTreeBuilder implements Disposable {
  private final JTree myTree;
  private final DefaultTreeModel myModel;
  private final AbstractTreeStructure myStructure;
  private final Comparator<? super NodeDescriptor<?>> myComparator;

  public SimpleTreeBuilder(JTree tree, DefaultTreeModel treeModel, AbstractTreeStructure treeStructure, Comparator<? super NodeDescriptor<?>> comparator) {
    myTree = tree;
    myModel = treeModel;
    myStructure = treeStructure;
    myComparator = comparator;
  }

  /** Builds the model from the structure's root. */
  public void initRootNode() {
    myModel.setRoot(build(myStructure.getRootElement()));
  }

  /** Builds the model again from the root (the structure's nodes may build new children). */
  public void updateFromRoot(boolean updateStructure) {
    if (updateStructure) cleanUpCaches(myStructure.getRootElement());
    initRootNode();
  }

  private void cleanUpCaches(Object element) {
    if (element instanceof CachingSimpleNode) {
      ((CachingSimpleNode)element).cleanUpCache();
    }
  }

  private DefaultMutableTreeNode build(Object element) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
    List<Object> children = new ArrayList<>(List.of(myStructure.getChildElements(element)));
    if (myComparator != null) {
      children.sort((a, b) -> a instanceof NodeDescriptor && b instanceof NodeDescriptor ? myComparator.compare((NodeDescriptor<?>)a, (NodeDescriptor<?>)b) : 0);
    }
    for (Object child : children) {
      node.add(build(child));
    }
    return node;
  }

  @Override
  public void dispose() {
  }
}
