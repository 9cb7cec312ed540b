package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.util.Comparing;
import com.jetbrains.plugins.webDeployment.ServerTreeContentListener;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.WebServerTreeBuilder;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

/**
 * Reloads one server browser tree when folders of its server change. The tree, its builder and
 * its server are read through the getters each time, so a view that rebuilds its tree overrides
 * them.
 */
public class DefaultServerTreeContentListener implements ServerTreeContentListener {
  @Nullable private final ServerTree myTree;
  @Nullable private final WebServerTreeBuilder myTreeBuilder;
  @Nullable private final Deployable myServer;

  public DefaultServerTreeContentListener(@Nullable ServerTree tree, @Nullable WebServerTreeBuilder treeBuilder, @Nullable Deployable server) {
    myTree = tree;
    myTreeBuilder = treeBuilder;
    myServer = server;
  }

  @Nullable
  protected WebServerTreeBuilder getTreeBuilder() {
    return myTreeBuilder;
  }

  @Nullable
  protected ServerTree getTree() {
    return myTree;
  }

  @Nullable
  protected Deployable getServer() {
    return myServer;
  }

  /** The shown tree's builder when the tree shows the given server, otherwise null. */
  @Nullable
  private WebServerTreeBuilder getBuilderFor(Deployable server) {
    WebServerTreeBuilder builder = getTreeBuilder();
    Deployable shown = getServer();
    if (builder == null || builder.isDisposed() || getTree() == null || shown == null || server == null) return null;
    return Comparing.equal(shown.getId(), server.getId()) ? builder : null;
  }

  /**
   * Reloads the roots: with refreshOnlyLoaded false the items are read from the server again, and
   * with recursive the loaded nodes below them are rebuilt too.
   */
  @Override
  public void refreshSubtree(Deployable server,
                             Collection<WebServerConfig.RemotePath> roots,
                             boolean refreshOnlyLoaded,
                             boolean recursive,
                             @Nullable WebServerConfig.RemotePath toSelect,
                             @Nullable Object forViewId) {
    WebServerTreeBuilder builder = getBuilderFor(server);
    if (builder != null) {
      builder.refreshSubtree(roots, !refreshOnlyLoaded, recursive, toSelect);
    }
  }

  @Override
  public void refreshWhenIdle(Deployable server, ServerTreeNode node) {
    WebServerTreeBuilder builder = getBuilderFor(server);
    if (builder != null) {
      builder.refreshWhenIdle(node);
    }
  }
}
