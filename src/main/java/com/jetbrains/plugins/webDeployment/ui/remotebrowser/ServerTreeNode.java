/*
 * Shows one folder or file of a remote deployment server as a node in an IDE tree, and builds its
 * child nodes. The public constructor makes the root from the server's root path. Every descendant
 * gets the same ServerTreeContext, which holds the server, the connection, the filters and the
 * view options. getChildren returns cached children, or starts a load on a pooled thread and shows
 * a loading placeholder; once that load stores its results, it publishes a SERVER_TREE refresh.
 * createForSelection makes placeholder nodes for paths that are not loaded yet, and
 * reloadNecessaryDescendants reloads only the subtrees that lie on the requested paths.
 */
package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.util.PlatformIcons;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig.AccurateTimestamps;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.DeploymentNotifier;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.event.HyperlinkEvent;

import org.apache.commons.vfs2.FileNotFolderException;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.openapi.ide.CopyPasteManager.CUT_COLOR;
import static com.intellij.ui.SimpleTextAttributes.STYLE_PLAIN;
import static com.jetbrains.plugins.webDeployment.WebDeploymentTopics.DEPLOYMENT_CONFIG;
import static com.jetbrains.plugins.webDeployment.WebDeploymentTopics.SERVER_TREE;
import static com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin.ForceRoot;
import static com.jetbrains.plugins.webDeployment.ui.UiConstants.ALTERNATIVE;
import static com.jetbrains.plugins.webDeployment.ui.UiConstants.IMAGINARY;
import static com.jetbrains.plugins.webDeployment.ui.UiConstants.MAPPED_BACKGROUND;
import static com.jetbrains.plugins.webDeployment.ui.UiConstants.SYMLINK_FOREGROUND;
import static com.jetbrains.plugins.webDeployment.ui.WebServerToolWindowFactory.SERVER_BROWSER_TOOLWINDOW_ID_PROVIDER;

public class ServerTreeNode extends SimpleNode {

  private static final Logger LOG = Logger.getInstance(ServerTreeNode.class);
  private static final String SPACER = "    ";

  /**
   * One context object is passed down unchanged from the root to every child, so all nodes of a
   * tree share its connection and settings.
   */
  private final @NotNull ServerTreeContext myTreeContext;
  /**
   * Not final: getChildren recomputes it for each cached child on every call, so highlighting
   * follows mapping changes without a reload.
   */
  private boolean myIsUnderMapping = false;
  /**
   * Null for the root until createChildren resolves it, and null again after invalidate; both
   * writes synchronize on this node.
   */
  private @Nullable FileObject myFile;
  /**
   * Null for the root and for fake nodes, so update shows no size, timestamp or permission columns
   * for them.
   */
  private final @Nullable FileAttributes myAttrs;
  private final FileType myFileType;
  private final boolean myIsLink; // present for files only
  private final RemotePath myPath;

  /**
   * Null means not loaded yet; loadChildren sets it once by compareAndSet,
   * reloadNecessaryDescendants overwrites it, and invalidate clears it.
   */
  private final AtomicReference<SimpleNode[]> myChildNodeCache = new AtomicReference<>();

  public ServerTreeNode(@Nullable Project project,
                        @NotNull ConnectionOwner owner,
                        Deployable server,
                        @Nullable PublishConfig publishConfig,
                        boolean foldersOnly,
                        FileTransferConfig.Origin origin,
                        @NotNull ServerTreeViewOptions viewOptions) {
    super(project);
    // The root is only meant for servers whose access type needs a transfer; otherwise the
    // assertion reports an error.
    LOG.assertTrue(PublishUtils.needsTransfer(server.getAccessType()));
    myTreeContext = new ServerTreeContext(foldersOnly,
                                          server,
                                          publishConfig,
                                          viewOptions,
                                          origin,
                                          owner);
    myFile = null;
    myAttrs = null;
    myPath = server.getRootPath();
    myFileType = FileType.FOLDER;
    myIsLink = false;
    updateUnderMapping();
  }

  /**
   * Builds fake folder nodes for createForSelection; updateUnderMapping is not called, so
   * myIsUnderMapping stays false.
   */
  private ServerTreeNode(ServerTreeNode parent,
                         @NotNull RemotePath path,
                         @NotNull ServerTreeContext treeContext) {
    super(parent);
    myTreeContext = treeContext;
    myFile = null;
    myAttrs = null;
    myPath = path;
    myFileType = FileType.FOLDER;
    myIsLink = false;
  }

  protected ServerTreeNode(ServerTreeNode parent,
                           @NotNull FileObject file,
                           @NotNull FileType fileType,
                           @NotNull ServerTreeContext treeContext) {
    super(parent);
    myTreeContext = treeContext;
    myPath = treeContext.myServer.getRemotePath(file);
    myFile = file;
    myFileType = fileType;
    // Timestamps are read accurately only when the server's setting is ALWAYS.
    myAttrs = FileAttributes.createFor(file, treeContext.myServer.getAccurateTimestamps() == AccurateTimestamps.ALWAYS);
    myIsLink = isSymbolicLink(file);
    updateUnderMapping();
  }

  protected void updateUnderMapping() {
    myIsUnderMapping = myTreeContext.isUnderMapping(myPath);
  }

  /**
   * When the type can't be read, returns IMAGINARY: getNameAttributes then shows the node with
   * IMAGINARY style, and getChildren gives it no children because it is not a folder.
   */
  public static FileType getFileType(FileObject file) {
    try {
      return file.getType();
    }
    catch (FileSystemException e) {
      LOG.warn(e);
      return FileType.IMAGINARY;
    }
  }

  @Override
  public @NotNull SimpleNode[] getChildren() {
    SimpleNode[] cachedChildren = myChildNodeCache.get();
    if (cachedChildren != null) {
      // Mappings can change between calls, so each cached child's highlight flag is refreshed even
      // when nothing is reloaded.
      for (SimpleNode next : cachedChildren) {
        if (next instanceof ServerTreeNode) {
          ((ServerTreeNode)next).updateUnderMapping();
        }
      }
      return cachedChildren;
    }
    if (myFileType != FileType.FOLDER) {
      // Non-folders cache the empty array, so later calls take the fast path above.
      myChildNodeCache.set(NO_CHILDREN);
      return NO_CHILDREN;
    }
    // A node without a file object checks configuration and credentials on the calling thread
    // first, so such problems show as an error node at once; that node is not cached, so the next
    // expansion tries again.
    if (myFile == null) {
      try {
        validateConfig();
      }
      catch (FileSystemException e) {
        return new SimpleNode[] { new MessageTreeNode(this, PublishUtils.getMessage(e, false), true) };
      }
    }
    Runnable loadChildren = () -> loadChildren();
    // Each call made while the cache is still empty schedules another load; only the first load to
    // finish is kept.
    ApplicationManager.getApplication().executeOnPooledThread(loadChildren);

    return new SimpleNode[] { new MessageTreeNode(this, WDBundle.message("node.loading"), false) };
  }

  private void loadChildren() {
    // Null means no connection was available; nothing is cached and the node keeps its loading
    // placeholder until asked again.
    SimpleNode[] children = createChildren();
    if (children == null) return;

    // Error message nodes are cached too; a load that loses the race throws its result away and
    // publishes no refresh.
    boolean set = myChildNodeCache.compareAndSet(null, children);
    if (!set) return;

    ApplicationManager.getApplication().getMessageBus().syncPublisher(SERVER_TREE)
      .refreshWhenIdle(myTreeContext.myServer, this);
  }

  @Nullable
  private SimpleNode[] createChildren() {
    FileObject file = myFile;
    if (file == null) {
      try {
        file = computeFile();
      }
      catch (FileSystemException e) {
        return new SimpleNode[] { new MessageTreeNode(this, PublishUtils.getMessage(e, false), true) };
      }
      if (file == null) return null;

      // Synchronized with invalidate, which clears myFile on another thread.
      synchronized (this) {
        myFile = file;
      }
    }
    FileObject[] children;
    try {
      children = getChildren(file, myTreeContext.myServer, () -> myTreeContext.getConnection());
    }
    catch (CustomFileSystemException e) {
      return new SimpleNode[] { new MessageTreeNode(this, e.getMessage(), true) };
    }
    if (children.length == 0) {
      return NO_CHILDREN;
    }
    List<ServerTreeNode> result = new ArrayList<>();
    for (final FileObject child : children) {
      if (myTreeContext.isHidden(child.getName())) continue;
      RemoteConnection connection = myTreeContext.getOpenConnection();
      // getChildren above succeeded through this context, so an open connection is expected.
      LOG.assertTrue(connection != null); // if we are here and got children
      // Each child's type is read inside a server operation; in folders-only mode, non-folder
      // children are dropped.
      connection.executeServerOperationSilently(() -> {
        FileType childType = getFileType(child);
        if (!myTreeContext.myFoldersOnly || childType == FileType.FOLDER) {
          result.add(createChildNode(childType, child, myTreeContext));
        }
      }, null);
    }
    return result.toArray(new SimpleNode[0]);
  }

  /**
   * Protected factory, so a subclass can supply its own node type for children.
   */
  protected @NotNull ServerTreeNode createChildNode(FileType childType, FileObject child, ServerTreeContext context) {
    return new ServerTreeNode(this, child, childType, context);
  }

  /**
   * A null connection gives an empty array. FileNotFolderException becomes the server's validation
   * message, or the generic "error getting children" text when validation returns null. Any other
   * FileSystemException becomes its message with the first letter capitalized; both failure cases
   * throw CustomFileSystemException.
   */
  public static FileObject[] getChildren(FileObject file,
                                         Deployable server,
                                         ThrowableComputable<? extends RemoteConnection, ? extends FileSystemException> connectionProvider)
    throws CustomFileSystemException {
    String message = null;
    try {
      RemoteConnection connection = connectionProvider.compute();
      if (connection == null) return DeploymentPathUtils.NO_CHILDREN;

      return connection.executeServerOperation(() -> DeploymentPathUtils.getChildren(file), null);
    }
    catch (FileNotFolderException ignored) {
      message = WDBundle.message("error.getting.children");
      try {
        message = StringUtil.notNullize(server.validateInternalSlow(-1, true), message);
      }
      catch (TimeoutException e) {
        LOG.error(e);
      }
      throw new CustomFileSystemException(message);
    }
    catch (FileSystemException e) {
      LOG.warn(e);
      throw new CustomFileSystemException(StringUtil.capitalize(PublishUtils.getMessage(e, false)));
    }
  }

  /**
   * Resolves the root file object through the context's connection and returns null when there is
   * no connection. On failure, it may show a login dialog if authentication failed, then rethrows
   * so createChildren shows an error node.
   */
  private @Nullable FileObject computeFile() throws FileSystemException {
    validateConfig();

    try {
      RemoteConnection connection = myTreeContext.getConnection();
      return connection != null ? connection.resolveRoot() : null;
    }
    catch (FileSystemException e) {
      LOG.warn(e);
      PublishUtils.showLoginDialogAfterAuthFail(e, myTreeContext.myServer);
      throw e;
    }
  }

  /**
   * Throws when the server configuration is invalid; a TimeoutException during validation is
   * logged and treated as valid. It returns normally only when credentials exist and no
   * re-authentication is needed. Otherwise it shows a balloon, but only for a real, non-default
   * project, and then throws with the node text.
   */
  private void validateConfig() throws CustomFileSystemException {
    String errorMessage;
    try {
      errorMessage = myTreeContext.myServer.validateInternalSlow(-1, true);
    }
    catch (TimeoutException e) {
      LOG.error(e);
      errorMessage = null;
    }
    if (errorMessage != null) {
      throw new CustomFileSystemException(errorMessage);
    }

    if (myTreeContext.myServer.hasCredentials() && !AuthHelper.shouldReAuth(myTreeContext.myServer)) {
      return;
    }
    boolean noCredentials = !myTreeContext.myServer.hasCredentials();
    if (myProject != null && !myProject.isDefault()) {
      String message = noCredentials
                       ? WDBundle.message("no.authentication.data.provided.set.it.up.here")
                       : WDBundle.message("wrong.authentication.data.provided.set.it.up.here");
      DeploymentNotifier.notifyWithBalloon(WDBundle.message("can.not.connect.to.0", myTreeContext.myServer.getName()), message,
                                           NotificationType.WARNING, new NotificationListener.Adapter() {
          @Override
          protected void hyperlinkActivated(@NotNull Notification notification, @NotNull HyperlinkEvent e) {
            // Clicking the link asks for credentials on a pooled thread; on success,
            // DEPLOYMENT_CONFIG listeners are told on the UI thread through invokeLater.
            ApplicationManager.getApplication().executeOnPooledThread(() -> {
              boolean auth = AuthHelper.ensureAuthSpecified(myProject, myTreeContext.myServer, myTreeContext.myConnectionOwner);
              if (auth) {
                ApplicationManager.getApplication().invokeLater(() -> ApplicationManager.getApplication().getMessageBus().syncPublisher(
                  DEPLOYMENT_CONFIG).deploymentConfigChanged());
              }
            });
          }
        }, myProject, SERVER_BROWSER_TOOLWINDOW_ID_PROVIDER);
    }
    // Tells missing credentials apart from wrong ones, the same way the balloon does.
    String nodeText = noCredentials
                      ? StringUtil.capitalize(WDBundle.message("no.authentication.data.provided"))
                      : StringUtil.capitalize(WDBundle.message("wrong.authentication.data.provided"));
    throw new CustomFileSystemException(nodeText);
  }

  public @Nullable FileObject getFileObject() {
    return myFile;
  }

  public @NotNull FileType getFileType() {
    return myFileType;
  }

  /**
   * IMAGINARY style wins over everything else. The symlink colour is used only when that option is
   * on; otherwise getColor is used. The background is set only when mapping highlighting is on and
   * the node lies under a mapping.
   */
  public SimpleTextAttributes getNameAttributes() {
    if (myFileType == FileType.IMAGINARY) {
      return IMAGINARY;
    }

    Color fgColor = myTreeContext.myViewOptions.isHighlightSymlinks() && isSymlink()
                    ? SYMLINK_FOREGROUND : getColor();
    Color bgColor = myTreeContext.myViewOptions.isHighlightMappings() && myIsUnderMapping ? MAPPED_BACKGROUND : null;

    return new SimpleTextAttributes(bgColor, fgColor, null, STYLE_PLAIN);
  }

  @Override
  protected void update(@NotNull PresentationData presentation) {
    if (isRoot()) {
      Deployable server = myTreeContext.myServer;
      // The root label is told to show a non-default root unless the origin is ForceRoot or the
      // server uses its default root folder.
      String label = server.getRootNodePresentableDescription(myTreeContext.myOrigin != ForceRoot && !server.isDefaultRootFolder());
      presentation.addText(label, getNameAttributes());
      presentation.setIcon(server.getIcon());
    }
    else {
      if (myFileType == FileType.FOLDER) {
        presentation.setIcon(PlatformIcons.FOLDER_ICON);
      }
      else {
        presentation.setIcon(FileTypeManager.getInstance().getFileTypeByFileName(getFileName()).getIcon());
      }
      presentation.addText(getFileName(), getNameAttributes());

      // Extra columns appear only when attributes were read without error.
      if (myAttrs != null && myAttrs.getErrorMessage() == null) {
        // Columns alternate between ALTERNATIVE and plain text. With size shown: size ALTERNATIVE,
        // timestamp plain, permissions ALTERNATIVE. Without size, for example on a directory:
        // timestamp ALTERNATIVE, permissions plain.
        boolean alternative = true;

        if (!isDirectory() && myTreeContext.myViewOptions.isShowSize()) {
          presentation.addText(SPACER + myAttrs.getFormattedSize(), ALTERNATIVE);
          alternative = false;
        }

        if (myTreeContext.myViewOptions.isShowTimestamp()) {
          presentation.addText(SPACER + myAttrs.getFormattedLastModified(), alternative ? ALTERNATIVE : getPlainAttributes());
          alternative = !alternative;
        }

        if (myTreeContext.myViewOptions.isShowPermissions()) {
          String s = myAttrs.getPermissionsString(myTreeContext.myViewOptions.isShowPermissionsAsNumber());
          // An empty permission string adds no column.
          if (s.length() > 0) {
            presentation.addText(SPACER + s, alternative ? ALTERNATIVE : getPlainAttributes());
          }
        }
      }
    }
  }

  public boolean isDirectory() {
    return myFileType == FileType.FOLDER;
  }

  /**
   * Root-ness is decided by comparing paths, so any node whose path equals the server root counts
   * as root, fake nodes included.
   */
  public boolean isRoot() {
    return myPath.equals(myTreeContext.myServer.getRootPath());
  }

  private boolean isSymlink() {
    return myIsLink;
  }

  public @NotNull RemotePath getPath() {
    return myPath;
  }

  private ServerTreeNode createFakeChild(String name) {
    // Uses '/' for protocol-based access and the local file separator otherwise.
    String chidPath = DeploymentPathUtils.join(myPath.path, name,
                                               myTreeContext.myServer.getAccessType().isProtocolBased() ? '/' : File.separatorChar);
    return new ServerTreeNode(this, new RemotePath(chidPath), myTreeContext) {
      // Fake nodes keep myIsUnderMapping false even when they are served from a cache.
      @Override
      protected void updateUnderMapping() {
        // no update!
      }
    };
  }

  @Override
  public @NotNull Object[] getEqualityObjects() {
    // Nodes are equal by path alone, so a fake node matches the real node with the same path.
    return new Object[] { myPath };
  }

  public @NotNull String getFileName() {
    // Returns "/" for nodes without a file object: the root, fake nodes, and an invalidated root.
    return myFile != null ? myFile.getName().getBaseName() : "/";
  }

  /**
   * An error while checking counts as not a link.
   */
  private static boolean isSymbolicLink(FileObject file) {
    try {
      return file.isSymbolicLink();
    }
    catch (FileSystemException ignored) {
    }
    return false;
  }

  /**
   * An empty target path, or an equal one, returns this node. A target that is an ancestor of this
   * node also returns this node, and an unrelated target returns null. Otherwise one fake node is
   * chained per segment: a remainder of site/a.txt gives a fake child site, and then its fake
   * child a.txt.
   */
  public @Nullable ServerTreeNode createForSelection(RemotePath path) {
    if (StringUtil.isEmpty(path.path)) {
      return this;
    }
    // Case sensitivity comes from the server for protocol-based access, and from the local file
    // system otherwise.
    boolean caseSensitive = myTreeContext.myServer.getAccessType().isProtocolBased() ? myTreeContext.myServer.isCaseSensitive() : SystemInfo.isFileSystemCaseSensitive;
    String remainder = DeploymentPathUtils.getPathRemainder(myPath.path, path.path, caseSensitive);
    if (remainder == null) {
      return (DeploymentPathUtils.getPathRemainder(path.path, myPath.path, caseSensitive) != null) ? this : null;
    }
    if (remainder.length() == 0) { // equal paths
      return this;
    }
    remainder = StringUtil.trimStart(remainder, "/");
    ServerTreeNode result = this;
    // Backslashes become '/' before splitting, so Windows-style remainders split correctly.
    for (String s : FileUtil.toSystemIndependentName(remainder).split("/")) {
      result = result.createFakeChild(s);
    }
    return result;
  }

  public void releaseConnection() {
    myTreeContext.releaseConnection();
  }

  public @Nullable RemoteConnection getOpenRemoteConnection() {
    return myTreeContext.getOpenConnection();
  }

  public synchronized void invalidate() {
    LOG.assertTrue(getParent() == null); // invalidate only root
    // With myFile cleared, the next load validates again and resolves the root again; synchronized
    // to match the write in createChildren.
    myFile = null;
    myChildNodeCache.set(null);
  }

  public void reloadNecessaryDescendantsAndUpdate(boolean forceLoadingOutOfPaths,
                                                  boolean resetCache,
                                                  List<Object> pathsToCache,
                                                  final @Nullable Runnable taskAfterLoading) {
    // Runs on a pooled thread. A refresh is published only if something was reloaded, but
    // taskAfterLoading runs either way, on the same pooled thread.
    Runnable run = () -> {
      boolean reloaded = reloadNecessaryDescendants(forceLoadingOutOfPaths, resetCache, pathsToCache);
      if (reloaded) {
        ApplicationManager.getApplication().getMessageBus().syncPublisher(SERVER_TREE)
          .refreshWhenIdle(myTreeContext.myServer, this);
      }
      if (taskAfterLoading != null) taskAfterLoading.run();
    };
    ApplicationManager.getApplication().executeOnPooledThread(run);
  }

  boolean reloadNecessaryDescendants(boolean forceLoadingOutOfPaths,
                                     boolean resetCache,
                                     List<Object> pathsToCache) {
    // A subtree is visited when forced, or when a requested node's path starts with this node's
    // path. This is a plain string prefix test, so /a also matches /ab; list entries that are not
    // ServerTreeNode are ignored.
    boolean load = forceLoadingOutOfPaths;
    if (!load && pathsToCache != null && !pathsToCache.isEmpty()) {
      search:
      {
        for (Object o : pathsToCache) {
          if (o instanceof ServerTreeNode && ((ServerTreeNode)o).getPath().path.startsWith(myPath.path)) {
            load = true;
            break search;
          }
        }
      }
    }
    if (!load) return false;

    SimpleNode[] children = null;
    // With resetCache, cached children are ignored and fetched again; otherwise they are reused.
    if (!resetCache) children = myChildNodeCache.get();
    if (children == null) children = createChildren();
    // Null means no connection was available; nothing changes, and false is returned.
    if (children == null) return false;

    for (SimpleNode next : children) {
      if (next instanceof ServerTreeNode) {
        ((ServerTreeNode)next).reloadNecessaryDescendants(false, false, pathsToCache);
      }
    }
    // A plain set, unlike loadChildren, replaces any children already cached.
    myChildNodeCache.set(children);
    return true;
  }

  @Override
  protected void postprocess(@NotNull PresentationData data) {
    super.postprocess(data);
    // Nodes that have been cut are drawn in the cut colour, unless a forced foreground is already
    // set.
    if (CopyPasteManager.getInstance().isCutElement(this)) {
      Color fgColor = CUT_COLOR;
      if (data.getForcedTextForeground() == null) {
        data.setForcedTextForeground(fgColor);
      }
    }
  }
}
