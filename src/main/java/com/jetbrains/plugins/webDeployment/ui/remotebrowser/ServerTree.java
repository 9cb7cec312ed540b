package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleNode;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.jetbrains.annotations.Nullable;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

/** The tree of a server's files: tree nodes hold the {@link ServerTreeNode}s. */
public class ServerTree extends com.intellij.ui.treeStructure.Tree implements com.intellij.openapi.actionSystem.DataProvider {
  @Nullable private final Project myProject;
  @Nullable private Deployable myServer;
  @Nullable private com.jetbrains.plugins.webDeployment.config.PublishConfig myConfig;

  public ServerTree(@Nullable Project project, @Nullable Deployable server, @Nullable ServerTreeNode root) {
    super(new DefaultTreeModel(new DefaultMutableTreeNode(root)));
    myProject = project;
    myServer = server;
  }

  @Nullable
  public Project getProject() {
    return myProject;
  }

  @Nullable
  public Deployable getServer() {
    return myServer;
  }

  public void setServer(@Nullable Deployable server) {
    myServer = server;
  }

  /** The deployment settings the tree's items are shown against (mappings, exclusions). */
  @Nullable
  public com.jetbrains.plugins.webDeployment.config.PublishConfig getConfig() {
    return myConfig;
  }

  public void setConfig(@Nullable com.jetbrains.plugins.webDeployment.config.PublishConfig config) {
    myConfig = config;
  }

  /** The server node a tree path ends in, or null. */
  @Nullable
  public static ServerTreeNode getServerTreeNode(@Nullable TreePath path) {
    if (path == null) return null;
    Object last = path.getLastPathComponent();
    Object user = last instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)last).getUserObject() : last;
    return user instanceof ServerTreeNode ? (ServerTreeNode)user : null;
  }

  /** The tree, its selected nodes and its server; the data manager asks the components around the tree for anything else. */
  @Override
  @Nullable
  public Object getData(String dataId) {
    if (com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys.SERVER_NODES.is(dataId)) return getSelectedNodes();
    if (com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys.SERVER_TREE.is(dataId)) return this;
    if (com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys.DEPLOYABLE.is(dataId)) return myServer;
    return null;
  }

  /** The tree path to the row showing the node, or null when no row shows it. */
  @Nullable
  public TreePath getPath(ServerTreeNode node) {
    Object root = getModel().getRoot();
    if (!(root instanceof DefaultMutableTreeNode)) return null;
    java.util.Enumeration<javax.swing.tree.TreeNode> rows = ((DefaultMutableTreeNode)root).breadthFirstEnumeration();
    while (rows.hasMoreElements()) {
      DefaultMutableTreeNode row = (DefaultMutableTreeNode)rows.nextElement();
      if (row.getUserObject() == node) return new TreePath(row.getPath());
    }
    return null;
  }

  public ServerTreeNode[] getSelectedNodes() {
    List<ServerTreeNode> result = new ArrayList<>();
    TreePath[] paths = getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        ServerTreeNode node = getServerTreeNode(path);
        if (node != null) result.add(node);
      }
    }
    return result.toArray(new ServerTreeNode[0]);
  }

  @Nullable
  public SimpleNode getSelectedNode() {
    ServerTreeNode[] nodes = getSelectedNodes();
    return nodes.length == 1 ? nodes[0] : null;
  }
}
