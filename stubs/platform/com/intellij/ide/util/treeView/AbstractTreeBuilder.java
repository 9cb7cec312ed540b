// Stand-in for the IDE platform: builds the nodes of a Swing tree from a tree structure. The stand-in
// builds a node's children when the node is expanded or updated, on the calling thread.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.ActionCallback;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class AbstractTreeBuilder implements Disposable {
  private final JTree myTree;
  private final DefaultTreeModel myTreeModel;
  private AbstractTreeStructure myTreeStructure;
  private final Comparator<? super NodeDescriptor> myComparator;
  private final AbstractTreeUi myUi;
  private final AbstractTreeUpdater myUpdater;
  private volatile boolean myDisposed;

  public AbstractTreeBuilder(JTree tree, DefaultTreeModel treeModel, AbstractTreeStructure treeStructure,
                             Comparator<? super NodeDescriptor> comparator) {
    myTree = tree;
    myTreeModel = treeModel;
    myTreeStructure = treeStructure;
    myComparator = comparator;
    myUi = new AbstractTreeUi(tree);
    myUpdater = new AbstractTreeUpdater(this);
    tree.putClientProperty(AbstractTreeBuilder.class, this);
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
    if (root != null && treeStructure != null && !treeStructure.isAlwaysLeaf(root.getUserObject())) {
      root.setAllowsChildren(true);
      root.add(new DefaultMutableTreeNode("..."));
    }
    tree.addTreeWillExpandListener(new TreeWillExpandListener() {
      @Override
      public void treeWillExpand(TreeExpansionEvent event) {
        Object node = event.getPath().getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode) buildChildren((DefaultMutableTreeNode)node);
      }

      @Override
      public void treeWillCollapse(TreeExpansionEvent event) {
      }
    });
  }

  public AbstractTreeStructure getTreeStructure() {
    return myTreeStructure;
  }

  public AbstractTreeUi getUi() {
    return myDisposed ? null : myUi;
  }

  public AbstractTreeUpdater getUpdater() {
    return myUpdater;
  }

  /** The builder that fills the tree, or null. */
  public static AbstractTreeBuilder getBuilderFor(JTree tree) {
    Object builder = tree.getClientProperty(AbstractTreeBuilder.class);
    return builder instanceof AbstractTreeBuilder ? (AbstractTreeBuilder)builder : null;
  }

  public final boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    myDisposed = true;
    myTreeStructure = null;
  }

  /** Runs the building of children that the structure builds in the background. */
  protected void runBackgroundLoading(Runnable runnable) {
    runnable.run();
  }

  protected boolean isAutoExpandNode(NodeDescriptor nodeDescriptor) {
    return false;
  }

  protected boolean isAlwaysShowPlus(NodeDescriptor descriptor) {
    return false;
  }

  private void buildChildren(DefaultMutableTreeNode node) {
    if (myDisposed) return;
    Object element = node.getUserObject();
    Runnable build = () -> {
      Object[] children = myTreeStructure.getChildElements(element);
      Object[] sorted = children == null ? new Object[0] : children.clone();
      if (myComparator != null) {
        Arrays.sort(sorted, (o1, o2) -> o1 instanceof NodeDescriptor && o2 instanceof NodeDescriptor
                                        ? myComparator.compare((NodeDescriptor)o1, (NodeDescriptor)o2) : 0);
      }
      node.removeAllChildren();
      for (Object child : sorted) {
        // The node holds the child element itself, whereas the platform builder wraps each element
        // in a descriptor made by the tree structure.
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
        boolean leaf = myTreeStructure.isAlwaysLeaf(child) && !(child instanceof NodeDescriptor && isAlwaysShowPlus((NodeDescriptor)child));
        if (!leaf) childNode.add(new DefaultMutableTreeNode("..."));
        node.add(childNode);
      }
      myTreeModel.nodeStructureChanged(node);
    };
    if (myTreeStructure.isToBuildChildrenInBackground(element)) runBackgroundLoading(build);
    else build.run();
  }

  /** Builds the children of the element's node again. */
  public ActionCallback queueUpdateFrom(Object element, boolean forceResort) {
    // forceResort is ignored, and children are re-sorted whenever a comparator is set; the
    // callback is already done on return, while the platform queues the update and completes the
    // callback later.
    Object node = findNodeByElement(element);
    if (node instanceof DefaultMutableTreeNode) buildChildren((DefaultMutableTreeNode)node);
    return new ActionCallback().setDone();
  }

  public ActionCallback queueUpdate() {
    Object root = myTreeModel.getRoot();
    return root instanceof DefaultMutableTreeNode ? queueUpdateFrom(((DefaultMutableTreeNode)root).getUserObject(), false)
                                                   : new ActionCallback().setDone();
  }

  /**
   * updateStructure is ignored; the children are always built again.
   */
  public ActionCallback queueUpdateFrom(Object element, boolean forceResort, boolean updateStructure) {
    return queueUpdateFrom(element, forceResort);
  }

  /** Whether a tree node's user object stands for the element (by default: equals it). */
  protected boolean isNodeOf(Object userObject, Object element) {
    return element == null ? userObject == null : element.equals(userObject);
  }

  /** The tree node holding the element, or null when it has not been built. */
  public Object findNodeByElement(Object element) {
    Object root = myTreeModel.getRoot();
    if (!(root instanceof DefaultMutableTreeNode)) return null;
    for (Enumeration<?> e = ((DefaultMutableTreeNode)root).breadthFirstEnumeration(); e.hasMoreElements(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
      if (isNodeOf(node.getUserObject(), element)) return node;
    }
    return null;
  }

  /**
   * Only a node that is already built can be selected here, whereas the platform first builds the
   * path down to the element.
   */
  public void select(Object element) {
    Object node = findNodeByElement(element);
    if (node instanceof DefaultMutableTreeNode) {
      TreePath path = new TreePath(((DefaultMutableTreeNode)node).getPath());
      myTree.setSelectionPath(path);
      myTree.scrollPathToVisible(path);
    }
  }

  /** The elements of the selected nodes. */
  public Set<Object> getSelectedElements() {
    Set<Object> result = new LinkedHashSet<>();
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths == null) return result;
    for (TreePath path : paths) {
      Object node = path.getLastPathComponent();
      if (node instanceof DefaultMutableTreeNode) result.add(((DefaultMutableTreeNode)node).getUserObject());
    }
    return result;
  }
}
