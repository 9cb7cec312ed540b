// Stand-in for the IDE platform: a settings page with a tree of named items on the left and the
// selected item's page on the right.
package com.intellij.openapi.ui;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.util.Condition;
import com.intellij.ui.treeStructure.Tree;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Imitates the platform master-details page with plain Swing: a tree of MyNode items sits in a
 * split pane beside a details panel, and selecting a node shows its page, reset the first time it
 * is shown. isModified, apply and reset reach only pages already shown, and disposeUIResources
 * drops the built panels so createComponent builds them anew.
 */
public abstract class MasterDetailsComponent implements Configurable {
  protected static final Logger LOG = Logger.getInstance(MasterDetailsComponent.class);
  protected static final Icon COPY_ICON = AllIcons.Actions.Copy;

  protected MyNode myRoot = new MyRootNode();
  protected Tree myTree;
  /** Repaints the selected node (e.g. after its name changed). */
  protected final Runnable TREE_UPDATER;

  private final Set<Configurable> myInitializedConfigurables = new HashSet<>();
  private JPanel myWholePanel;
  private JToolBar myToolbar;
  private JPanel myDetails;

  protected MasterDetailsComponent() {
    myTree = new Tree(new DefaultTreeModel(myRoot));
    myTree.setRootVisible(false);
    TREE_UPDATER = () -> {
      TreePath path = myTree.getSelectionPath();
      if (path != null) ((DefaultTreeModel)myTree.getModel()).nodeChanged((TreeNode)path.getLastPathComponent());
    };
    myTree.addTreeSelectionListener(e -> updateSelection(getSelectedConfigurable()));
  }

  protected void initTree() {
    myTree.setShowsRootHandles(true);
  }

  public Tree getTree() {
    return myTree;
  }

  /** The toolbar with the actions of createActions(false). */
  public JComponent getToolbar() {
    if (myToolbar == null) {
      myToolbar = new JToolBar();
      myToolbar.setFloatable(false);
      List<AnAction> actions = createActions(false);
      if (actions != null) {
        for (AnAction action : actions) {
          // These buttons carry only the action's text and run nothing when pressed, unlike the
          // platform toolbar, which performs the action.
          myToolbar.add(new JButton(action.getTemplatePresentation().getText()));
        }
      }
    }
    return myToolbar;
  }

  @Override
  public JComponent createComponent() {
    if (myWholePanel == null) {
      JPanel left = new JPanel(new BorderLayout());
      left.add(getToolbar(), BorderLayout.NORTH);
      left.add(new JScrollPane(myTree), BorderLayout.CENTER);
      myDetails = new JPanel(new BorderLayout());
      myWholePanel = new JPanel(new BorderLayout());
      myWholePanel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, myDetails), BorderLayout.CENTER);
      updateSelection(getSelectedConfigurable());
    }
    return myWholePanel;
  }

  protected List<AnAction> createActions(boolean fromPopup) {
    return null;
  }

  protected String getEmptySelectionString() {
    return null;
  }

  protected Comparator<MyNode> getNodeComparator() {
    return (o1, o2) -> o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
  }

  /** Whether the object is already stored (so a change of it counts as a modification, not a new item). */
  protected boolean wasObjectStored(Object editableObject) {
    return false;
  }

  /** Shows the page of the selected item, or the empty-selection text. */
  protected void updateSelection(NamedConfigurable configurable) {
    if (myDetails == null) return;
    myDetails.removeAll();
    if (configurable != null) {
      ensureInitialized(configurable);
      myDetails.add(configurable.createComponent(), BorderLayout.CENTER);
    }
    else {
      String text = getEmptySelectionString();
      if (text != null) myDetails.add(new JLabel(text), BorderLayout.CENTER);
    }
    myDetails.revalidate();
    myDetails.repaint();
  }

  /** Resets the page once, the first time it is shown or used. */
  protected void ensureInitialized(Configurable configurable) {
    if (myInitializedConfigurables.add(configurable)) {
      configurable.reset();
    }
  }

  protected void clearChildren() {
    myRoot.removeAllChildren();
    myInitializedConfigurables.clear();
    ((DefaultTreeModel)myTree.getModel()).reload();
  }

  /** Adds the node under parent, keeping the children in the order of getNodeComparator. */
  protected void addNode(MyNode nodeToAdd, MyNode parent) {
    parent.add(nodeToAdd);
    List<MyNode> children = new ArrayList<>();
    for (Enumeration<TreeNode> e = parent.children(); e.hasMoreElements(); ) {
      children.add((MyNode)e.nextElement());
    }
    Comparator<MyNode> comparator = getNodeComparator();
    if (comparator != null) children.sort(comparator);
    parent.removeAllChildren();
    for (MyNode child : children) parent.add(child);
    ((DefaultTreeModel)myTree.getModel()).reload(parent);
  }

  /** Removes the nodes, telling onItemDeleted about each removed object. */
  protected void removeNodes(List<? extends MyNode> nodes) {
    for (MyNode node : nodes) {
      NamedConfigurable configurable = node.getConfigurable();
      if (configurable != null) onItemDeleted(configurable.getEditableObject());
      TreeNode parent = node.getParent();
      if (parent != null) {
        ((DefaultTreeModel)myTree.getModel()).removeNodeFromParent(node);
      }
    }
  }

  protected void onItemDeleted(Object item) {
  }

  public void selectNodeInTree(Object editableObject) {
    selectNodeInTree(findNodeByObject(myRoot, editableObject), true);
  }

  public void selectNodeInTree(DefaultMutableTreeNode node, boolean requestFocus) {
    if (node == null) {
      myTree.clearSelection();
      return;
    }
    TreePath path = new TreePath(node.getPath());
    myTree.expandPath(path.getParentPath());
    myTree.setSelectionPath(path);
    if (requestFocus) myTree.requestFocusInWindow();
  }

  public NamedConfigurable getSelectedConfigurable() {
    TreePath path = myTree.getSelectionPath();
    if (path == null || !(path.getLastPathComponent() instanceof MyNode)) return null;
    return ((MyNode)path.getLastPathComponent()).getConfigurable();
  }

  public Object getSelectedObject() {
    NamedConfigurable configurable = getSelectedConfigurable();
    return configurable == null ? null : configurable.getEditableObject();
  }

  public static MyNode findNodeByObject(TreeNode root, Object editableObject) {
    if (editableObject == null) return null;
    return findNodeByCondition(root, configurable -> editableObject == configurable.getEditableObject());
  }

  public static MyNode findNodeByCondition(TreeNode root, Condition<? super NamedConfigurable> condition) {
    for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode)root).depthFirstEnumeration(); e.hasMoreElements(); ) {
      TreeNode node = e.nextElement();
      if (node instanceof MyNode && ((MyNode)node).getConfigurable() != null && condition.value(((MyNode)node).getConfigurable())) {
        return (MyNode)node;
      }
    }
    return null;
  }

  private List<NamedConfigurable> getConfigurables() {
    List<NamedConfigurable> result = new ArrayList<>();
    for (Enumeration<TreeNode> e = myRoot.depthFirstEnumeration(); e.hasMoreElements(); ) {
      TreeNode node = e.nextElement();
      if (node instanceof MyNode && ((MyNode)node).getConfigurable() != null) result.add(((MyNode)node).getConfigurable());
    }
    return result;
  }

  @Override
  public boolean isModified() {
    for (NamedConfigurable configurable : getConfigurables()) {
      if (myInitializedConfigurables.contains(configurable) && configurable.isModified()) return true;
    }
    return false;
  }

  @Override
  public void apply() throws ConfigurationException {
    for (NamedConfigurable configurable : getConfigurables()) {
      if (myInitializedConfigurables.contains(configurable)) configurable.apply();
    }
  }

  @Override
  public void reset() {
    for (NamedConfigurable configurable : getConfigurables()) {
      if (myInitializedConfigurables.contains(configurable)) configurable.reset();
    }
  }

  @Override
  public void disposeUIResources() {
    for (NamedConfigurable configurable : getConfigurables()) {
      configurable.disposeUIResources();
    }
    myInitializedConfigurables.clear();
    myWholePanel = null;
    myToolbar = null;
    myDetails = null;
  }

  /** A tree node holding the page of one item. */
  public static class MyNode extends DefaultMutableTreeNode {
    private boolean myDisplayInBold;

    public MyNode(NamedConfigurable configurable) {
      super(configurable);
    }

    public NamedConfigurable getConfigurable() {
      return (NamedConfigurable)getUserObject();
    }

    public String getDisplayName() {
      NamedConfigurable configurable = getConfigurable();
      return configurable == null || configurable.getDisplayName() == null ? "" : configurable.getDisplayName();
    }

    public boolean isDisplayInBold() {
      return myDisplayInBold;
    }

    public void setDisplayInBold(boolean displayInBold) {
      myDisplayInBold = displayInBold;
    }

    @Override
    public String toString() {
      return getDisplayName();
    }
  }

  /** The invisible root of the tree. */
  public static class MyRootNode extends MyNode {
    public MyRootNode() {
      super(null);
    }
  }

  /** Deletes the selected items. */
  public static class MyDeleteAction extends AnAction implements DumbAware {
    private final MasterDetailsComponent myComponent;

    public MyDeleteAction(MasterDetailsComponent component) {
      super("Delete", "Delete", AllIcons.General.Remove);
      myComponent = component;
    }

    @Override
    public void update(AnActionEvent e) {
      TreePath[] paths = myComponent.myTree.getSelectionPaths();
      e.getPresentation().setEnabled(paths != null && paths.length > 0);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
      TreePath[] paths = myComponent.myTree.getSelectionPaths();
      if (paths == null) return;
      List<MyNode> nodes = new ArrayList<>();
      for (TreePath path : paths) {
        if (path.getLastPathComponent() instanceof MyNode) nodes.add((MyNode)path.getLastPathComponent());
      }
      myComponent.removeNodes(nodes);
    }
  }
}
