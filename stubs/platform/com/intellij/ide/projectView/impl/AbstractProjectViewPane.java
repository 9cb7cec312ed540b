// Stand-in for the IDE platform: one pane (view) of the project tree.
package com.intellij.ide.projectView.impl;

public abstract class AbstractProjectViewPane implements com.intellij.openapi.Disposable {
  protected static final com.intellij.openapi.diagnostic.Logger LOG = com.intellij.openapi.diagnostic.Logger.getInstance(AbstractProjectViewPane.class);

  /** A pane that selects elements asynchronously. */
  public interface ProjectViewPaneWithAsyncSelect {
  }

  protected final com.intellij.openapi.project.Project myProject;
  protected javax.swing.JTree myTree;

  protected AbstractProjectViewPane() {
    this(null);
  }

  protected AbstractProjectViewPane(com.intellij.openapi.project.Project project) {
    myProject = project;
  }

  public abstract String getId();

  public int getWeight() { return 0; }

  public String getTitle() { return getId(); }

  public javax.swing.Icon getIcon() { return null; }

  /** The pane's UI: made once, when the pane is first shown. */
  public abstract javax.swing.JComponent createComponent();

  protected abstract com.intellij.ide.SelectInTarget createSelectInTarget();

  public abstract com.intellij.openapi.util.ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, com.intellij.openapi.vfs.VirtualFile file, boolean requestFocus);

  public javax.swing.JTree getTree() { return myTree; }

  public com.intellij.openapi.project.Project getProject() { return myProject; }

  /** The user objects of the selected tree nodes that are of [type]. */
  public <T> java.util.List<T> getSelectedNodes(Class<T> type) {
    java.util.List<T> result = new java.util.ArrayList<>();
    javax.swing.tree.TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return result;
    for (javax.swing.tree.TreePath path : paths) {
      Object node = path.getLastPathComponent();
      if (node instanceof javax.swing.tree.DefaultMutableTreeNode && !type.isInstance(node)) {
        node = ((javax.swing.tree.DefaultMutableTreeNode)node).getUserObject();
      }
      if (type.isInstance(node)) result.add(type.cast(node));
    }
    return result;
  }

  /** Puts the pane's data for actions into [sink]; the base pane has none. */
  public void uiDataSnapshot(com.intellij.openapi.actionSystem.DataSink sink) {
  }

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return false; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  @Override
  public void dispose() {
    myTree = null;
  }

  /** The element a project tree node shows: the node's user object (unwrapping a node descriptor's element). */
  public static Object extractValueFromNode(Object node) {
    Object userObject = node instanceof javax.swing.tree.DefaultMutableTreeNode ? ((javax.swing.tree.DefaultMutableTreeNode)node).getUserObject() : null;
    return userObject instanceof com.intellij.ide.util.treeView.NodeDescriptor ? ((com.intellij.ide.util.treeView.NodeDescriptor<?>)userObject).getElement() : userObject;
  }
}
