package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What all nodes of one server's tree share: the server, the options and view options, and the
 * connection, opened when first needed and kept until released.
 */
public final class ServerTreeContext {
  private static final Logger LOG = Logger.getInstance(ServerTreeContext.class);

  public final boolean myFoldersOnly;
  @NotNull public final Deployable myServer;
  @Nullable public final PublishConfig myPublishConfig;
  @NotNull public final ServerTreeViewOptions myViewOptions;
  public final FileTransferConfig.Origin myOrigin;
  @NotNull public final ConnectionOwner myConnectionOwner;
  private RemoteConnection myConnection;

  public ServerTreeContext(boolean foldersOnly,
                           @NotNull Deployable server,
                           @Nullable PublishConfig publishConfig,
                           @NotNull ServerTreeViewOptions viewOptions,
                           FileTransferConfig.Origin origin,
                           @NotNull ConnectionOwner owner) {
    myFoldersOnly = foldersOnly;
    myServer = server;
    myPublishConfig = publishConfig;
    myViewOptions = viewOptions;
    myOrigin = origin;
    myConnectionOwner = owner;
  }

  /** The open connection, connecting first when there is none. */
  @NotNull
  public synchronized RemoteConnection getConnection() throws FileSystemException {
    if (myConnection == null) {
      myConnection = RemoteConnectionManager.getInstance()
        .openConnection(myConnectionOwner, WDBundle.message("browse.server.title", myServer.getName()), myServer, myOrigin, null, null);
    }
    return myConnection;
  }

  @Nullable
  public synchronized RemoteConnection getOpenConnection() {
    return myConnection;
  }

  public synchronized void releaseConnection() {
    if (myConnection != null) {
      myConnection.release();
      myConnection = null;
    }
  }

  /** Whether the server path lies in a folder that a path mapping of the options covers. */
  public boolean isUnderMapping(@NotNull WebServerConfig.RemotePath path) {
    return myPublishConfig != null && myPublishConfig.getNearestMappingDeploy2Local(path, false, myServer).getFirst() != null;
  }

  /**
   * Items the view hides are left out, and so are hidden files (names starting with a dot) unless
   * the server is set to show them.
   */
  public boolean isHidden(@NotNull FileName name) {
    if (myViewOptions.isHidden(name)) return true;
    boolean showHidden = myServer.computeWebServerConfig().getFileTransferConfig().getAdvancedOptions().isShowHiddenFiles();
    return !showHidden && name.getBaseName().startsWith(".") && name.getDepth() > 0;
  }
}
