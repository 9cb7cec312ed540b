/*
 * Groups several local-versus-remote root pairs (DiffRoot) under one parent node of a directory
 * diff, reading every root from one side only, as chosen by myLocal. The static factories return a
 * single item element when there is exactly one root whose local side is a directory and whose
 * remote side exists, and otherwise build this composite. Construction and refresh both rebuild
 * the children from myDirectories. Each root that exists on the chosen side is named, and names
 * that clash are swapped for longer project-relative paths. Each root then becomes a
 * LocalItemDiffElement or RemoteItemDiffElement carrying its exclusion flag, and the
 * contained-type flags computed after that feed the labels from getPath and getPresentablePath.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.ide.diff.AsyncDiffElement;
import com.intellij.ide.diff.DiffElement;
import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.ide.diff.VirtualFileDiffElement;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.SyncLocalVsRemoteAction;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;

/**
 * A container with no content, size or timestamp of its own; copy and delete work only on its
 * children.
 */
public class CompositeDiffElement extends DiffElement implements AsyncDiffElement {

  private static final Logger LOG = Logger.getInstance(CompositeDiffElement.class);
  private final PublishConfig myConfig;
  private final Deployable myServer;
  private final DirDiffSettings myDiffSettings;
  /**
   * The list given to the constructor is kept as is, and for a local element localRefreshFiles
   * clears and refills it in place.
   */
  private final List<DiffRoot> myDirectories;
  private final boolean myLocal;

  /**
   * Rebuilt from myDirectories by initializeChildren on construction and on every refresh.
   */
  private DiffElement[] myChildren;
  @NotNull protected final Project myProject;
  protected final RemoteConnection myConnection;
  /**
   * Both flags are recomputed by initializeContainedTypes and are only read to pick the composite
   * labels.
   */
  private boolean myContainsDirs;
  private boolean myContainsFiles;

  /**
   * Local-side composite; it has no connection, so myConnection stays null.
   */
  public static class LocalCompositeDiffElement extends CompositeDiffElement {
    private LocalCompositeDiffElement(@NotNull List<DiffRoot> directories,
                                      @NotNull PublishConfig config,
                                      @NotNull Deployable server,
                                      @NotNull DirDiffSettings diffSettings,
                                      @NotNull Project project) throws FileSystemException {
      super(directories, true, config, server, diffSettings, project, null);
    }
  }

  /**
   * Remote-side composite; its configuration always comes from PublishConfig.getInstance(project).
   */
  public static class RemoteCompositeDiffElement extends CompositeDiffElement implements RemoteDiffElement {

    private RemoteCompositeDiffElement(@NotNull List<DiffRoot> directories,
                                       @NotNull Deployable server,
                                       @NotNull DirDiffSettings diffSettings,
                                       @NotNull Project project,
                                       @NotNull RemoteConnection connection) throws FileSystemException {
      super(directories, false, PublishConfig.getInstance(project), server, diffSettings, project, connection);
    }

    @Override
    @NotNull
    public RemoteConnection getConnection() {
      return myConnection;
    }

    @Override
    @NotNull
    public Project getProject() {
      return myProject;
    }
  }

  /**
   * Example: a single root whose local side is a directory and whose remote exists yields a
   * LocalItemDiffElement marked true instead of a composite. A single root with a missing local
   * file still falls through to the composite.
   */
  public static DiffElement createRootLocalDiffElement(@NotNull List<DiffRoot> files,
                                                       @NotNull PublishConfig config,
                                                       @NotNull Deployable server,
                                                       @NotNull DirDiffSettings diffSettings,
                                                       @NotNull Project project) throws FileSystemException {
    if (files.size() == 1) {
      DiffRoot pair = files.get(0);
      if (pair.getLocal() != null && pair.getLocal().isDirectory() && pair.getRemote().exists()) {
        VirtualFile localItem = pair.getLocal();
        boolean excluded = SyncUtils.isExcludedLocalOrCorresponding(localItem.getPath(), pair.getMapping(), server, config, diffSettings);
        return new LocalItemDiffElement(localItem, pair.getMapping(), config, server, excluded, diffSettings, project, true);
      }
    }
    try {
      return new LocalCompositeDiffElement(files, config, server, diffSettings, project);
    }
    catch (FileSystemException e) { //not expected to be here
      // Logging then returning null means the caller receives null rather than the exception.
      LOG.error("No exceptions should occur here", e);
      return null;
    }
  }

  /**
   * Mirrors createRootLocalDiffElement for the remote side, but has no catch, so a
   * FileSystemException from exists() or the constructor reaches the caller.
   */
  public static DiffElement createRootRemoteDiffElement(@NotNull List<DiffRoot> files,
                                                        @NotNull Deployable server,
                                                        @NotNull DirDiffSettings diffSettings,
                                                        @NotNull Project project,
                                                        @NotNull RemoteConnection connection) throws FileSystemException {
    PublishConfig config = PublishConfig.getInstance(project);
    if (files.size() == 1) {
      DiffRoot pair = files.get(0);
      if (pair.getLocal() != null && pair.getLocal().isDirectory() && pair.getRemote().exists()) {
        FileObject remoteItem = files.get(0).getRemote();
        boolean excluded = SyncUtils.isExcludedRemoteOrCorresponding(remoteItem, pair.getMapping(), server, config, diffSettings);
        return new RemoteItemDiffElement(connection, server, remoteItem, project, config, excluded, pair.getMapping(), diffSettings, true);
      }
    }
    return new RemoteCompositeDiffElement(files, server, diffSettings, project, connection);
  }

  /**
   * Every field is assigned before initializeChildren runs, because the naming and exclusion
   * checks read myLocal, myServer, myConfig and myProject.
   */
  private CompositeDiffElement(@NotNull List<DiffRoot> directories,
                               boolean local,
                               @NotNull PublishConfig config,
                               @NotNull Deployable server,
                               @NotNull DirDiffSettings diffSettings,
                               @NotNull Project project,
                               @Nullable RemoteConnection connection) throws FileSystemException {
    myConfig = config;
    myServer = server;
    myDiffSettings = diffSettings;
    myProject = project;
    myConnection = connection;

    myDirectories = directories;
    myLocal = local;

    initializeChildren();
    initializeContainedTypes();
  }

  private void initializeChildren() throws FileSystemException {
    MultiMap<String, DiffRoot> defaultNames = new MultiMap<String, DiffRoot>();
    for (DiffRoot entry : myDirectories) {
      boolean add;
      if (myLocal) {
        // A local root counts only if its VirtualFile is non-null and exists, which also keeps
        // getLocal() non-null for the dereferences below.
        add = entry.getLocal() != null && entry.getLocal().exists();
      } else {
        add = entry.getRemote().exists();
      }
      if (add) {
        // Roots are first grouped under their short name so that clashes can be detected before
        // any element is built.
        defaultNames.putValue(getRootName(entry, false), entry);
      }
    }
    Map<String, DiffRoot> namedRoots = makeRootNamesDifferent(defaultNames);

    List<DiffElement> children = new ArrayList<DiffElement>(myDirectories.size());
    // namedRoots is a HashMap, so the children do not follow the order of myDirectories.
    for (Map.Entry<String, DiffRoot> entry : namedRoots.entrySet()) {
      DiffRoot diffRoot = entry.getValue();

      boolean excluded;
      if (myLocal) {
        excluded = SyncUtils.isExcludedLocalOrCorresponding(diffRoot.getLocal().getPath(), diffRoot.getMapping(), myServer, myConfig, myDiffSettings);
      } else {
        excluded = SyncUtils.isExcludedRemoteOrCorresponding(diffRoot.getRemote(), diffRoot.getMapping(), myServer, myConfig, myDiffSettings);
      }

      final DiffElement element;
      if (myLocal) {
        // The map key becomes the child's displayed name, which may be a long path when short
        // names clashed.
        element = new LocalItemDiffElement(diffRoot.getLocal(), diffRoot.getMapping(), myConfig, myServer, excluded, myDiffSettings, entry.getKey(), myProject, false);
      } else {
        element = new RemoteItemDiffElement(myConnection, myServer, diffRoot.getRemote(), myProject, myConfig, excluded, diffRoot.getMapping(), myDiffSettings, entry.getKey(), false);
      }
      children.add(element);
    }
    myChildren = children.toArray(DiffElement.EMPTY_ARRAY);
  }

  /**
   * A name held by a single root is kept unchanged. Every root that shares a name is re-keyed with
   * getRootName(root, true). Example: local files a/index.html and b/index.html both start as
   * "index.html", and each is then keyed by its project-relative path.
   */
  private Map<String, DiffRoot> makeRootNamesDifferent(MultiMap<String, DiffRoot> rootNames) {
    Map<String, DiffRoot> namedRoots = new HashMap<String, DiffRoot>();
    for (Map.Entry<String, Collection<DiffRoot>> entry : rootNames.entrySet()) {
      if (entry.getValue().size() == 1) {
        namedRoots.put(entry.getKey(), entry.getValue().iterator().next());
      } else {
        for (DiffRoot root : entry.getValue()) {
          namedRoots.put(getRootName(root, true), root);
        }
      }
    }
    return namedRoots;
  }

  @NotNull
  private String getRootName(DiffRoot root, boolean forceLongName) {
    if (myLocal) {
      VirtualFile local = root.getLocal();
      if (forceLongName || local.isDirectory()) {
        String localPath = local.getPath();
        return getRelativePathOfProjectFileInProject(localPath, myProject);
      }
    } else {
      FileObject remote = root.getRemote();
      // A remote item counts as a directory when its server file type can have children.
      if (forceLongName || ServerTreeNode.getFileType(remote).hasChildren()) {
        String localPath = root.getMapping().mapToLocalPath(remote, myServer);
        localPath = FileUtil.toSystemIndependentName(localPath);
        return getRelativePathOfProjectFileInProject(localPath, myProject);
      }
    }
    FileObject remote = root.getRemote();
    String simpleRemoteName = getSimpleRootName(remote);
    String localPath = root.getMapping().mapToLocalPath(remote, myServer);
    localPath = FileUtil.toSystemIndependentName(localPath);
    String simpleLocalName = StringUtil.getShortName(localPath, '/');
    // When the mapping renames the item, both names are shown. Example: local style.css mapped to
    // remote main.css gives "style.css -> main.css".
    if (!simpleRemoteName.equals(simpleLocalName)) {
      return simpleLocalName + " -> " + simpleRemoteName;
    } else {
      return simpleRemoteName;
    }
  }

  @NotNull
  public static String getSimpleRootName(VirtualFile local) {
    return local.getName();
  }

  public static String getSimpleRootName(FileObject remote) {
    return remote.getName().getBaseName();
  }

  @NotNull
  private static String getRelativePathOfProjectFileInProject(@NotNull String localPath, Project project) {
    VirtualFile baseDir = project.getBaseDir();
    if (baseDir != null) {
      String path = DeploymentPathUtils.getPathRemainder(baseDir.getPath(), localPath, SystemInfo.isFileSystemCaseSensitive);
      if (path != null) {
        // An empty remainder means the path is the base directory itself, so its directory name is
        // used instead of an empty label.
        if (path.isEmpty()) {
          return getDistinguishableFromContentRootPath(baseDir.getName(), localPath);
        } else {
          return getDistinguishableFromContentRootPath(path, localPath);
        }
      }
    }

    // Fallback for paths outside the base directory: the first content root containing the path
    // supplies a label built from its name.
    VirtualFile[] contentRoots = ProjectRootManager.getInstance(project).getContentRoots();
    for (VirtualFile root : contentRoots) {
      String path = DeploymentPathUtils.getPathRemainder(root.getPath(), localPath, SystemInfo.isFileSystemCaseSensitive);
      if (path != null) {
        String name = root.getName();
        for (VirtualFile contentRoot : contentRoots) {
          if (name.equals(contentRoot.getName()) && !contentRoot.equals(root)) {
            return localPath;//we cannot calculate path relative to the content root because there are several content roots with the same names
          }
        }
        // The root itself gets only its bracketed name, and a path inside it gets the root name
        // together with the remainder.
        return path.isEmpty() ? WDBundle.message("0.in.angle.brackets", root.getName()) : WDBundle.message("path.in.root.0.1", root.getName(),
                                                                                                           path);
      }
    }
    return localPath;
  }

  @NotNull
  private static String getDistinguishableFromContentRootPath(@NotNull String shortenedPath, @NotNull String fullDefaultPath) {
    if (!shortenedPath.startsWith("<")) {
      return shortenedPath;
    } else {
      return fullDefaultPath;
    }
  }

  /**
   * Unlike initializeChildren, this looks at every root, including ones that do not exist on the
   * chosen side.
   */
  private void initializeContainedTypes() throws FileSystemException {
    myContainsDirs = false;
    myContainsFiles = false;

    for (DiffRoot pair : myDirectories) {
      // A known local file decides by isDirectory. Otherwise the remote type is used, and types
      // other than FOLDER and FILE set neither flag.
      if (pair.getLocal() != null) {
        myContainsDirs |= pair.getLocal().isDirectory();
        myContainsFiles |= !pair.getLocal().isDirectory();
      } else {
        FileType fileType = pair.getRemote().getType();
        myContainsDirs |= (fileType == FileType.FOLDER);
        myContainsFiles |= (fileType == FileType.FILE);
      }

      // Once both flags are set, further roots cannot change the result.
      if (myContainsDirs && myContainsFiles) {
        break;
      }
    }
  }

  public String getPath() {
    // A single root shows its own path. A local element whose local file is missing shows where
    // the mapping would put it.
    if (myDirectories.size() == 1) {
      DiffRoot pair = myDirectories.get(0);
      if (myLocal) {
        if (pair.getLocal() != null) {
          return pair.getLocal().getPresentableUrl();
        } else {
          return pair.getMapping().mapToLocalPath(pair.getRemote(), myServer);
        }
      } else {
        return myServer.getPresentablePath(pair.getRemote());
      }
    }
    // The contents are encoded as 0 for neither, 1 for only directories, 2 for only files and 3
    // for both, and this code picks the message variant.
    int state = 0;
    state += myContainsDirs ? 1 : 0;
    state += myContainsFiles ? 2 : 0;
    return WDBundle.message("composite.diff.element.name", state, myLocal ? 1: 0);
  }

  @NotNull
  public String getName() {
    return "";
  }

  @Override
  public long getSize() {
    return -1L;
  }

  @Override
  public long getTimeStamp() {
    return -1L;
  }

  public boolean isContainer() {
    return true;
  }

  /**
   * With excluded files shown, the shared myChildren array itself is returned. Otherwise a new
   * array holds only the children whose isExcluded() is false.
   */
  @Override
  public DiffElement[] getChildren() {
    if (!SyncLocalVsRemoteAction.isExcludedFileHidden(myDiffSettings)) {
      return myChildren;
    }
    ArrayList<DiffElement> elements = new ArrayList<DiffElement>();
    for (DiffElement element : myChildren) {
      if (element instanceof LocalItemDiffElement) {
        if (!((LocalItemDiffElement)element).isExcluded()) {
          elements.add(element);
        }
      }
      else  if (element instanceof RemoteItemDiffElement) {
        if (!((RemoteItemDiffElement)element).isExcluded()) {
          elements.add(element);
        }
      }
    }
    return elements.toArray(DiffElement.EMPTY_ARRAY);
  }

  public byte[] getContent() {
    return null;
  }

  @Override
  @Nullable
  public Object getValue() {
    return null;
  }

  /**
   * The side-specific refresh comes first so that the rebuilt children and flags see the refreshed
   * files. Previous child elements are discarded and replaced.
   */
  public void refresh(boolean userInitiated) throws IOException {
    if (myLocal) {
      localRefreshFiles(userInitiated);
    } else {
      remoteRefreshFiles(userInitiated);
    }
    initializeChildren();
    initializeContainedTypes();
  }

  private void remoteRefreshFiles(boolean userInitiated) throws IOException {
    // Remote roots are re-read only on a user-initiated refresh, while the children are still
    // rebuilt afterwards.
    if (!userInitiated) {
      return;
    }

    for (DiffRoot pair : myDirectories) {
      final FileObject file = pair.getRemote();
      try {
        // Each refresh runs through the connection's server operation. The first failure is logged
        // and rethrown as an IOException with a readable message, and the remaining roots are not
        // refreshed.
        myConnection.executeServerOperation(() -> file.refresh(), null);
      }
      catch (FileSystemException e) {
        LOG.warn(e);
        throw new IOException(PublishUtils.getMessage(e, true), e);
      }
    }
  }

  private void localRefreshFiles(boolean userInitiated) {
    List<DiffRoot> freshDirectories = new ArrayList<DiffRoot>(myDirectories.size());
    for (DiffRoot diffRoot : myDirectories) {
      // The local file is located again from the remote item through the mapping, so a local copy
      // created or deleted since the last build is picked up.
      String localPath = diffRoot.getMapping().mapToLocalPath(diffRoot.getRemote(), myServer);
      VirtualFile vFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(localPath);
      if (vFile != null) {
        VirtualFileDiffElement.refreshFile(userInitiated, vFile);
      }
      // A null vFile is stored as well; the root is then skipped by initializeChildren but still
      // counted by initializeContainedTypes through its remote type.
      freshDirectories.add(DiffRoot.create(vFile, diffRoot.getRemote(), diffRoot.getMapping()));
    }
    myDirectories.clear();
    myDirectories.addAll(freshDirectories);
  }

  @Override
  public String getPresentablePath() {
    // A single remote root is labelled with its server path and server name, while a single local
    // root reuses getPath.
    if (myDirectories.size() == 1) {
      if (myLocal) {
        return getPath();
      } else {
        return WDBundle.message("remote.diff.title.0.on.server.1", myServer.getPresentablePath(myDirectories.get(0).getRemote()), myServer.getName());
      }
    }
    int state = 0;
    state += myContainsDirs ? 1 : 0;
    state += myContainsFiles ? 2 : 0;
    // Arguments are passed as side then contents state, the reverse of the order in getPath's
    // message, and the server name is empty for a local element.
    return WDBundle.message("composite.diff.element.presentable.path", myLocal ? 1 : 0, state, myLocal ? "" : myServer.getName());
  }

  public boolean isOperationsEnabled() {
    return true;
  }

  @NotNull
  public Promise<DiffElement> copyToAsync(@NotNull DiffElement container,
                                          @Nullable DiffElement target,
                                          @NotNull String relativePath) {
    throw new IllegalStateException("It's container diff element, and it shouldn't be copied itself.");
  }

  @NotNull
  public Promise<Void> deleteAsync() {
    throw new IllegalStateException("It's container diff element, and it shouldn't be deleted itself.");
  }
}
