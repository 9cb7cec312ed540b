/*
 * Opens a root file object on a deployment server through the shared file system manager and wraps
 * it in a handle-counted shared connection. openConnection calls openRoot once and passes a
 * closure that repeats the same call, so the connection can be opened again after its last handle
 * closed it. openRoot resolves the server's root URI with options the server builds. For
 * protocol-based servers with the default origin, it narrows that root to the configured root
 * folder through a new virtual file system. A one-element boolean array carries out whether that
 * virtual file system was made, which decides whether releasing the last handle closes it.
 */
package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.util.EventDispatcher;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.config.Connectable;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Opens connections to deployment servers through the shared file system manager. */
public final class RemoteConnectionManager {
  private static final Logger LOG = Logger.getInstance(RemoteConnectionManager.class);
  private static final RemoteConnectionManager INSTANCE = new RemoteConnectionManager();

  @NotNull
  public static RemoteConnectionManager getInstance() {
    return INSTANCE;
  }

  /**
   * Connects to the server. With {@link FileTransferConfig.Origin#Default} a protocol-based
   * server's paths are relative to its configured root folder, otherwise to the root the login
   * gives.
   */
  @NotNull
  public RemoteConnection openConnection(@NotNull ConnectionOwner owner,
                                         @NotNull String title,
                                         @NotNull Connectable server,
                                         FileTransferConfig.Origin origin,
                                         @Nullable EventDispatcher<ForceDisconnectListener> disconnectTrigger,
                                         @Nullable ProgressIndicator indicator) throws FileSystemException {
    if (indicator != null) indicator.checkCanceled();
    FileSystemManager manager = PublishUtils.getManager();
    // One-element array so openRoot can report, and the reopen closure can later refresh, whether
    // the root sits on a file system made for this connection.
    boolean[] own = new boolean[1];
    FileObject root = openRoot(manager, owner, title, server, origin, disconnectTrigger, indicator, own);
    LOG.debug("connected to " + server.getName() + " at " + root.getName());
    // Array holder because the closure below must refer to the SharedConnection it is passed into;
    // the closure only runs from acquire after a close, when shared[0] is already set.
    SharedConnection[] shared = new SharedConnection[1];
    shared[0] = new SharedConnection(manager, root, own[0], () -> {
      // Reopening passes no progress indicator, since it runs later from acquire rather than under
      // this call's progress.
      FileObject reopened = openRoot(manager, owner, title, server, origin, disconnectTrigger, null, own);
      // Copies the ownership flag of this reopen, which differs from the first open if openRoot
      // takes the other branch this time.
      shared[0].myOwnFileSystem = own[0];
      return reopened;
    });
    return new RemoteConnection(shared[0]);
  }

  @NotNull
  private static FileObject openRoot(FileSystemManager manager,
                                     @NotNull ConnectionOwner owner,
                                     @NotNull String title,
                                     @NotNull Connectable server,
                                     FileTransferConfig.Origin origin,
                                     @Nullable EventDispatcher<ForceDisconnectListener> disconnectTrigger,
                                     @Nullable ProgressIndicator indicator,
                                     boolean[] ownFileSystemOut) throws FileSystemException {
    if (manager == null) {
      throw new FileSystemException("vfs.impl/unknown-provider.error", server.getRootUri());
    }
    FileSystemOptions options = server.getConnectionOptions(owner, title, origin, disconnectTrigger, indicator);
    FileObject root = manager.resolveFile(server.getRootUri(), options);
    // Reset first so the flag is false on every path that returns the plain server root.
    ownFileSystemOut[0] = false;
    if (server.getAccessType().isProtocolBased() && origin == FileTransferConfig.Origin.Default && server instanceof Deployable) {
      String rootFolder = ((Deployable)server).computeWebServerConfig().getFileTransferConfig().getRootFolder();
      // Backslashes become slashes and one leading slash is dropped, so the folder resolves
      // relative to the server root: "\www\site" becomes "/www/site", then "www/site"; a null or
      // empty folder leaves the root as it is.
      String relative = StringUtil.trimStart(StringUtil.notNullize(rootFolder).replace('\\', '/'), "/");
      if (!relative.isEmpty()) {
        FileObject folder = root.resolveFile(relative);
        // A missing path or a plain file also fails here, as only a folder can serve as the root.
        if (folder.getType() != FileType.FOLDER) {
          throw new FileSystemException("vfs.provider/read-not-folder.error", folder);
        }
        // The virtual file system is rooted at the folder, so the connection's paths start there;
        // it is made for this connection alone, hence the true flag.
        root = manager.createVirtualFileSystem(folder);
        ownFileSystemOut[0] = true;
      }
    }
    return root;
  }

  /**
   * A root shared by the handles of one connection. A file system made for this connection alone
   * is closed with the last handle; the server's own file system stays open for later connections
   * with the same options, which the manager hands out again.
   */
  static final class SharedConnection {
    private final FileSystemManager myManager;
    private final ThrowableComputable<FileObject, FileSystemException> myOpener;
    private FileObject myRoot;
    private boolean myOwnFileSystem;
    /**
     * Set when the last release closed an owned file system; the next acquire reopens before
     * counting.
     */
    private boolean myClosed;
    /**
     * Count of acquires not yet released; starts at zero.
     */
    private int myHandles;

    SharedConnection(@NotNull FileSystemManager manager, @NotNull FileObject root, boolean ownFileSystem,
                     @NotNull ThrowableComputable<FileObject, FileSystemException> opener) {
      myManager = manager;
      myRoot = root;
      myOwnFileSystem = ownFileSystem;
      myOpener = opener;
    }

    @NotNull
    synchronized FileObject getRoot() {
      return myRoot;
    }

    /** A new handle; a connection closed by its last release is opened again first. */
    synchronized void acquire() {
      if (myClosed) {
        try {
          // Reopening runs under the lock, so concurrent acquires wait and only one of them
          // reopens.
          myRoot = myOpener.compute();
        }
        catch (FileSystemException e) {
          // Wrapped unchecked since acquire declares no checked exception; the connection stays
          // closed and the handle count is unchanged.
          throw new IllegalStateException("cannot connect again: " + e.getMessage(), e);
        }
        myClosed = false;
      }
      myHandles++;
    }

    synchronized void release() {
      // Only a file system made by openRoot for this connection is closed, never the server's
      // shared one; with two handles a release leaves one and keeps it open, and the next release
      // reaches zero and closes it.
      if (--myHandles == 0 && myOwnFileSystem) {
        myManager.closeFileSystem(myRoot.getFileSystem());
        myClosed = true;
      }
    }
  }
}
