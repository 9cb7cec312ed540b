package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.DataKey;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import org.apache.commons.vfs2.FileObject;

import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

/** What deployment views put into the data context of actions. */
public final class WebDeploymentDataKeys {
  /** The server a view shows. */
  public static final DataKey<Deployable> DEPLOYABLE = DataKey.create("WebDeployment.Deployable");
  /** The selected files of a server. */
  public static final DataKey<FileObject[]> REMOTE_ITEMS = DataKey.create("WebDeployment.RemoteItems");
  /** The open connection of a server view. */
  public static final DataKey<RemoteConnection> REMOTE_CONNECTION = DataKey.create("WebDeployment.RemoteConnection");
  /** The options the view works with. */
  public static final DataKey<PublishConfig> PUBLISH_CONFIG = DataKey.create("WebDeployment.PublishConfig");
  /** The tree of a server's files, when the action is invoked from it. */
  public static final DataKey<ServerTree> SERVER_TREE = DataKey.create("WebDeployment.ServerTree");
  /** The selected nodes of the server tree. */
  public static final DataKey<ServerTreeNode[]> SERVER_NODES = DataKey.create("WebDeployment.ServerNodes");

  private WebDeploymentDataKeys() {
  }
}
