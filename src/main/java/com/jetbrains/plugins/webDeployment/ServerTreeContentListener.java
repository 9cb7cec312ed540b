package com.jetbrains.plugins.webDeployment;

import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.EventListener;

/** Told that folders of a server changed, so that views of them reload. */
public interface ServerTreeContentListener extends EventListener {
  void refreshSubtree(Deployable server,
                      Collection<WebServerConfig.RemotePath> roots,
                      boolean refreshOnlyLoaded,
                      boolean recursive,
                      @Nullable WebServerConfig.RemotePath toSelect,
                      @Nullable Object forViewId);

  /** Asks the views of the server to show the node's reloaded children once they are idle. */
  default void refreshWhenIdle(Deployable server, com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode node) {
  }
}
