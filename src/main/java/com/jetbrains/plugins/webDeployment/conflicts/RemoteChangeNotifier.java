/*
 * Shows, above the editors of open local files, notices that a server's copy of the file changed
 * since the last known base revision and now differs from the local file. Checks start from editor
 * selection, from deployment config changes and from the public updateNotifications* entry points.
 * Each check runs as a cancellable background task per file that opens a connection for each
 * default server and turns the result into panel creators. The panels are then assembled on the
 * dispatch thread. A per-file version number stored in user data makes late, stale results get
 * dropped, and LOCK serializes version bumps and panel swaps. Comparison goes by timestamp or by
 * content, depending on the PromptOnRemoteOverwrite setting, and a match records a new base
 * revision.
 */
package com.jetbrains.plugins.webDeployment.conflicts;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerEvent;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBusConnection;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker.Revision;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTrackerBase;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig.AccurateTimestamps;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig.PromptOnRemoteOverwrite;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;
import com.jetbrains.plugins.webDeployment.ui.DeploymentNotifier;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;
import com.jetbrains.plugins.webDeployment.ui.PublishOptionsConfigurable;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;

import gnu.trove.THashSet;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jetbrains.plugins.webDeployment.TransferOperation.areTimestampsEqual;

/**
 * Project-level service fetched through getInstance; it only listens to project events after
 * MyStartupActivity has called projectOpened on it.
 */
public final class RemoteChangeNotifier {
    private static final Logger LOG = Logger.getInstance(RemoteChangeNotifier.class);

    /**
     * Key on each FileEditor for the panel currently installed as its top component, so that
     * exactly that panel can be removed before a new one is added.
     */
    private static final Key<JPanel> PANEL_KEY = Key.create("remoteFilesConflictsPanel");
    /**
     * Key on each VirtualFile for a counter bumped every time a check is scheduled; a finished
     * check whose version is below the stored one is ignored.
     */
    private static final Key<Integer> VERSION_KEY = Key.create("remoteFilesConflictsVersion");

    @NotNull private final Project myProject;
    /**
     * Local files already checked on selection; switching back to such a tab starts no new check
     * until every editor of the file has been closed.
     */
    private final Set<VirtualFile> myOpenFiles = new THashSet<>();
    /**
     * Count of consecutive failed checks across all files and servers; a successful check resets
     * it to 0, the first failure in a row gets a balloon, and exactly the tenth gets a settings
     * warning.
     */
    private final AtomicInteger myFailureReported = new AtomicInteger(0);
    /**
     * Guards the version counters and the panel swaps, which are reached both from the scheduling
     * code and from task completion callbacks.
     */
    private final Object LOCK = new Object();

    public static RemoteChangeNotifier getInstance(@NotNull Project project) {
        return ServiceManager.getService(project, RemoteChangeNotifier.class);
    }

    private RemoteChangeNotifier(@NotNull Project project) {
        myProject = project;
    }

    /**
     * Subscribes to editor events and deployment config events on one project message bus
     * connection.
     */
    private void projectOpened(@NotNull final Project project) {
        MessageBusConnection connection = project.getMessageBus().connect();
        connection.subscribe(FileEditorManagerListener.FILE_EDITOR_MANAGER, new FileEditorManagerListener() {
            @Override
            public void fileClosed(@NotNull FileEditorManager source, @NotNull VirtualFile file) {
                // Only the closing of the last editor of the file forgets it, so a file shown in
                // split editors stays marked as checked; reopening it later triggers a fresh
                // check.
                if (PublishConfig.getInstance(project).isNotifyRemoteChanges() && source.getAllEditors(file).length == 0) {
                    myOpenFiles.remove(file);
                }
            }

            @Override
            public void selectionChanged(@NotNull FileEditorManagerEvent event) {
                if (PublishConfig.getInstance(project).isNotifyRemoteChanges()) {
                    VirtualFile newFile = event.getNewFile();
                    // Files outside the local file system are never checked; add returns false for
                    // files already tracked, so repeated tab switches do not open new connections.
                    if (newFile == null || !newFile.isInLocalFileSystem()) return;
                    if (myOpenFiles.add(newFile)) {
                        updateNotifications(newFile);
                    }
                }
            }
        });

        connection.subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
            @Override
            public void deploymentConfigChanged() {
                update();
            }

            @Override
            public void optionsChanged() {
                update();
            }

            @Override
            public void excludedPathsChanged() {
                update();
            }

            // Mappings, servers or exclusions may have changed, so every open file is checked
            // again. When notifications are off, each task yields no creators and existing panels
            // are removed. Clearing the set means that, once the option is turned back on, each
            // file is checked again on its next selection.
            private void update() {
                for (VirtualFile file : FileEditorManager.getInstance(project).getOpenFiles()) {
                    updateNotifications(file);
                }
                if (!PublishConfig.getInstance(project).isNotifyRemoteChanges()) {
                    myOpenFiles.clear();
                }
            }
        });
    }

    /**
     * Maps a server item back to the local side: the nearest mapping gives the local counterpart
     * of the item itself, and every mapping below the item adds its local root. For example, a
     * server directory holding two mapped subfolders refreshes both local roots.
     */
    public void updateNotificationsForRemoteItem(@NotNull FileObject fileObject, PublishConfig config, Deployable serverConfig)
            throws FileSystemException {
        if (!serverIsUnderNotifications(serverConfig, config)) return;
        Pair<DeploymentPathMapping, Boolean> mapping = config.getNearestMappingDeploy2Local(fileObject, false, serverConfig);
        if (mapping.getFirst() != null) {
            FileObject source = mapping.getFirst().mapToLocalFile(fileObject, serverConfig);
            updateNotificationsForLocalItem(source);
        }
        // Child mappings matter when the given server path is a directory above several mapping
        // roots; local roots that cannot be resolved are skipped.
        Pair<List<DeploymentPathMapping>, Boolean> children = config.getChildMappingsDeploy2Local(fileObject, serverConfig);
        for (DeploymentPathMapping child : children.getFirst()) {
            FileObject localRoot = DeploymentPathUtils.getLocalFile(child.getLocalPath());
            if (localRoot != null) {
                updateNotificationsForLocalItem(localRoot);
            }
        }
    }

    /**
     * Same gate as the other public entry points: nothing happens for servers outside the default
     * server or group.
     */
    public void updateNotificationsForLocalItem(@NotNull FileObject fileObject, @NotNull ExecutionContext context) throws FileSystemException {
        if (!serverIsUnderNotifications(context.getServer(), context.getConfig())) return;
        updateNotificationsForLocalItem(fileObject);
    }

    /**
     * True only when notifications are on and the server is the default server, or a member of the
     * default group, compared by name. For example, with default group {A, B}, server B gives true
     * and C gives false; with no default at all, the result is false.
     */
    private static boolean serverIsUnderNotifications(@NotNull final Deployable server, @NotNull PublishConfig publishConfig) {
        if (!publishConfig.isNotifyRemoteChanges()) return false;
        Pair<WebServerGroupingWrap, WebServerConfig> entry = publishConfig.findDefaultServerOrGroup();
        if (entry == null) return false;
        if (entry.second != null) {
            return StringUtil.equals(server.getName(), entry.second.getName());
        } else {
            for (WebServerConfig config : entry.first.getServers()) {
                if (StringUtil.equals(server.getName(), config.getName())) return true;
            }
        }
        return false;
    }

    /**
     * Resolves the commons-vfs object to an IDE VirtualFile through its URL; files the IDE file
     * system does not know are silently skipped.
     */
    private void updateNotificationsForLocalItem(@NotNull FileObject fileObject) throws FileSystemException {
        VirtualFile file = VfsUtil.findFileByURL(fileObject.getURL());
        if (file != null) {
            updateNotifications(file);
        }
    }

    /**
     * Public variant that first checks that the given server is under notifications.
     */
    public void updateNotifications(@NotNull VirtualFile file, @NotNull PublishConfig publishConfig, @NotNull Deployable server) {
        if (!serverIsUnderNotifications(server, publishConfig)) return;
        updateNotifications(file);
    }

    /**
     * For a directory, gathers every open file below it; for a plain file, takes it only if it is
     * open in an editor. It then starts one background task per file that checks all valid default
     * transferable servers. Runs on the dispatch thread because it queries FileEditorManager and
     * starts tasks.
     */
    private void updateNotifications(@NotNull final VirtualFile file) {
        Runnable runnable = () -> {
            if (myProject.isDisposed()) return;
            List<WebServerConfig> servers = PublishConfig.getInstance(myProject).findValidDefaultTransferableServers();
            // With no usable servers the method returns before touching any editor, so panels
            // already shown stay in place.
            if (servers.isEmpty()) return;
            // The Deployable list is built once and shared by all tasks started by this call; its
            // index order is what onCancel relies on.
            final List<Deployable> deployables = ContainerUtil.map(servers, webServer -> Deployable.create(webServer));
            List<VirtualFile> files = new ArrayList<>();
            if (file.isDirectory()) {
                for (VirtualFile vFile : FileEditorManager.getInstance(myProject).getOpenFiles()) {
                    if (VfsUtilCore.isAncestor(file, vFile, false)) files.add(vFile);
                }
            } else if (FileEditorManager.getInstance(myProject).isFileOpen(file)) {
                files.add(file);
            }
            for (final VirtualFile currentFile : files) {
                String title = WDBundle.message("progress.title.for.change.notifier", currentFile.getPresentableName());
                // The version is taken before the task starts. If a first call gets 0 and a second
                // gets 1, a result for 0 that arrives after 1 is dropped in
                // updateNotificationForAllEditors.
                final int version = incAndGetNotificationVersion(currentFile);
                ProgressManager.getInstance().run(new Task.Backgroundable(myProject, title, true) {
                    // Filled on the background thread in run and read later in onSuccess or
                    // onCancel.
                    private final List myCreators = new SmartList();

                    @Override
                    public void run(@NotNull ProgressIndicator pi) {
                        for (Deployable deployable : deployables) {
                            // Servers are checked one after another, each through its own
                            // connection; null means no notice for that server.
                            RemoteChangeNotificationPanelCreator creator = getNotificationCreator(currentFile, pi, deployable);
                            if (creator != null) {
                                myCreators.add(creator);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (myProject.isDisposed()) return;
                        // Adds a Cancel panel for each index from the number of creators collected
                        // so far up to the number of servers. With 3 servers and 1 creator
                        // collected, Cancel panels are added for indices 1 and 2.
                        for (int i = myCreators.size(); i < deployables.size(); i++) {
                            Deployable deployable = deployables.get(i);
                            myCreators.add(new RemoteChangeNotificationPanelCreator.Cancel(currentFile, myProject,
                                    PublishConfig.getInstance(myProject), deployable));
                        }
                        updateNotificationForAllEditors(currentFile, myCreators, version);
                    }

                    @Override
                    public void onSuccess() {
                        updateNotificationForAllEditors(currentFile, myCreators, version);
                    }
                });
            }
        };
        // Calls from background threads, such as after a transfer, are deferred to the dispatch
        // thread; calls already on it run at once.
        if (!ApplicationManager.getApplication().isDispatchThread()) {
            ApplicationManager.getApplication().invokeLater(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Builds a separate panel for each editor of the file, since a Swing component can have only
     * one parent. The panel has one grid row per creator, anchored west and filled horizontally.
     * An empty creator list yields a null panel, which just removes the old one.
     */
    private void updateNotificationForAllEditors(final @NotNull VirtualFile file, @NotNull List<RemoteChangeNotificationPanelCreator> creators,
                                                 int version) {
        synchronized (LOCK) {
            // Drops results from checks that were superseded by a newer scheduling for the same
            // file.
            if (version < getNotificationVersion(file)) return;
            if (myProject.isDisposed()) return;
            // Works on a copy of the editor array taken at this moment, so editors opened later
            // get panels only from a later check.
            List<FileEditor> newEditors = new ArrayList<>(Arrays.asList(FileEditorManager.getInstance(myProject).getAllEditors(file)));
            for (FileEditor editor : newEditors) {
                JPanel panel = null;
                if (!creators.isEmpty()) {
                    panel = new JPanel(new GridLayoutManager(creators.size(), 1));
                    Color background = null;
                    for (int i = 0; i < creators.size(); i++) {
                        GridConstraints constraints = new GridConstraints();
                        constraints.setRow(i);
                        constraints.setAnchor(GridConstraints.ANCHOR_WEST);
                        constraints.setFill(GridConstraints.FILL_HORIZONTAL);
                        RemoteChangeNotificationPanelCreator creator = creators.get(i);
                        EditorNotificationPanel comp = creator.createPanel(editor);
                        // The container takes the background of the first notice panel so the rows
                        // look like one block.
                        if (background == null) {
                            background = comp.getBackground();
                        }
                        panel.add(comp, constraints);
                    }
                    panel.setBackground(background);
                }
                updateNotificationForTheEditor(editor, panel);
            }
        }
    }

    /**
     * The first call stores and returns 0, and each later call adds 1: null, then 0, 1, 2.
     */
    private int incAndGetNotificationVersion(VirtualFile file) {
        synchronized (LOCK) {
            Integer version = file.getUserData(VERSION_KEY);
            if (version == null) {
                version = 0;
            } else {
                version = version + 1;
            }
            file.putUserData(VERSION_KEY, version);
            return version;
        }
    }

    /**
     * Stores 0 for a file never scheduled, so such a file compares as version 0.
     */
    private int getNotificationVersion(VirtualFile file) {
        synchronized (LOCK) {
            Integer version = file.getUserData(VERSION_KEY);
            if (version == null) {
                version = 0;
                file.putUserData(VERSION_KEY, version);
            }
            return version;
        }
    }

    /**
     * Removes the notice from one editor without touching the file's version or other editors.
     */
    public void hideNotification(@NotNull FileEditor editor) {
        updateNotificationForTheEditor(editor, null);
    }

    /**
     * Removes the panel recorded on the editor, installs the new one and records it, or clears the
     * record when given null. Holding LOCK stops two swaps from interleaving and leaving two
     * panels on one editor.
     */
    private void updateNotificationForTheEditor(@NotNull FileEditor editor, @Nullable JPanel component) {
        synchronized (LOCK) {
            JPanel old = editor.getUserData(PANEL_KEY);
            if (old != null) {
                LOG.debug("old " + old);
                FileEditorManager.getInstance(myProject).removeTopComponent(editor, old);
            }

            if (component != null) {
                LOG.debug("new " + component);
                FileEditorManager.getInstance(myProject).addTopComponent(editor, component);
                editor.putUserData(PANEL_KEY, component);
            } else {
                editor.putUserData(PANEL_KEY, null);
            }
        }
    }

    /**
     * Runs on the background thread. The result is Delete when the server file is missing,
     * TooLargeFile when it exceeds MAX_FILE_SIZE, and Update when it changed and differs from the
     * local file. It is null when nothing is to be shown, when the check is skipped or cancelled,
     * or when it fails, in which case errors are reported instead.
     */
    @Nullable
    private RemoteChangeNotificationPanelCreator getNotificationCreator(@NotNull final VirtualFile file,
                                                                        @NotNull final ProgressIndicator pi,
                                                                        @NotNull final Deployable serverConfig) {
        if (!PublishConfig.getInstance(myProject).isNotifyRemoteChanges()) return null;
        assert PublishConfig.getInstance(myProject).getPromptOnRemoteOverwrite() != PromptOnRemoteOverwrite.NONE;
        // Servers that need no transfer or fail quick validation produce neither a notice nor an
        // error.
        if (!serverConfig.needsTransfer() || serverConfig.validateFastInternal() != null) return null;

        DeploymentRevisionTracker tracker = ProjectDeploymentRevisionTracker.getInstance(myProject);
        // Base revision is the last recorded server state for this local path and server, or null
        // if none was ever stored.
        final Revision revision = tracker.getBaseRevision(file.getPath(), serverConfig);

        final Pair<DeploymentPathMapping, Boolean> pair = PublishConfig.getInstance(myProject)
                .getNearestMappingForLocal(file.getPath(), false, true, false, serverConfig);
        final DeploymentPathMapping mapping = pair.getFirst();
        // A local file outside every mapping has no server counterpart to check.
        if (mapping == null) return null;
        final RemotePath remotePath = mapping.mapToDeployPath(file.getPath(), serverConfig);
        // Only server-side exclusions are consulted here; one that is a parent of the mapped path
        // suppresses the check.
        for (ExcludedPath excludedPath : PublishConfig.getInstance(myProject).getExcludedPaths(serverConfig.getId())) {
            if (!excludedPath.isLocal() && excludedPath.isParentForRemotePath(remotePath, serverConfig)) {
                return null;
            }
        }
        // When credentials cannot be ensured, the check ends quietly with no error and no counter
        // change.
        if (!AuthHelper.ensureAuthSpecified(serverConfig, myProject)) return null;
        // The refs carry the result and any IOException from the inner try out of the server
        // operation, so the error is reported only after the connection has been released in
        // finally.
        final Ref<RemoteChangeNotificationPanelCreator> resultRef = new Ref<>();
        final Ref<IOException> exceptionRef = new Ref<>();
        RemoteConnection connection = null;
        try {
            connection = RemoteConnectionManager.getInstance().openConnection(
                    ConnectionOwnerFactory.createConnectionOwner(myProject),
                    WDBundle.message("browse.0", remotePath.path), serverConfig, FileTransferConfig.Origin.Default, null, pi);
            final RemoteConnection finalConnection = connection;
            connection.executeServerOperation(() -> {
                FileObject remoteFile = PublishUtils.findFile(finalConnection, remotePath, serverConfig);
                if (remoteFile != null) {
                    // Refreshing the file and its parent drops cached vfs2 state, so that
                    // existence, size and time reflect the server now.
                    remoteFile.refresh();
                    FileObject parent = remoteFile.getParent();
                    if (parent != null) parent.refresh();
                }
                // Returning early leaves the result null; the task's onCancel then supplies the
                // Cancel panels.
                if (pi.isCanceled()) return;
                try {
                    if (remoteFile == null || !remoteFile.exists()) {
                        resultRef.set(new RemoteChangeNotificationPanelCreator.Delete(file, serverConfig, myProject));
                        return;
                    }
                    if (pi.isCanceled()) return;
                    FileContent content = remoteFile.getContent();
                    // A file over MAX_FILE_SIZE is never compared or stored as a revision, so only
                    // the size notice is produced.
                    if (content.getSize() > DeploymentRevisionTrackerBase.MAX_FILE_SIZE) {
                        resultRef.set(new RemoteChangeNotificationPanelCreator.TooLargeFile(file, serverConfig, myProject, remoteFile,
                                mapping));
                        return;
                    }
                    if (pi.isCanceled() || myProject.isDisposed()) return;
                    if (isRemoteFileChangedAndLocalFileDifferentFromRemote(myProject, remoteFile, file, serverConfig, revision,
                            PublishConfig.getInstance(myProject).getPromptOnRemoteOverwrite(), pi)) {
                        LOG.debug("Changed: true; file: " + remoteFile.getName().getPath());
                        resultRef.set(new RemoteChangeNotificationPanelCreator.Update(file, serverConfig,
                                PublishConfig.getInstance(myProject), revision, myProject));
                    } else LOG.debug("Changed: false; file: " + remoteFile.getName().getPath());
                } catch (IOException e) {
                    exceptionRef.set(e);
                }
            }, pi);
        } catch (FileSystemException e) {
            // Connection or lookup failures are always printed to the console. Only the first
            // failure in a row (counter value 1) gets a balloon, and the tenth gets the settings
            // warning.
            int reported = myFailureReported.incrementAndGet();
            showErrorMessage(WDBundle.message("operation.failed", WDBundle.message("error.message.remote.file.0.loading",
                    remotePath), StringUtil.decapitalize(PublishUtils.getMessage(e, true))),
                    serverConfig, myProject, PublishConfig.getInstance(myProject), reported == 1);
            complainOnFailures(reported, myProject, serverConfig, StringUtil.decapitalize(PublishUtils.getMessage(e, true)));
            // Gives the auth helper a chance to ask for credentials again after an authentication
            // failure.
            PublishUtils.showLoginDialogAfterAuthFail(e, serverConfig);
            return null;
        } finally {
            // Released on every path, including failure and cancellation, once the connection was
            // opened.
            if (connection != null) connection.release();
        }
        // Read errors stored by the operation are logged and reported like connection failures,
        // but without the login prompt.
        if (!exceptionRef.isNull()) {
            IOException exception = exceptionRef.get();
            LOG.warn(exception);
            int reported = myFailureReported.incrementAndGet();
            showErrorMessage(WDBundle.message("failed.to.check.remote.file.0", remotePath.path,
                    StringUtil.decapitalize(PublishUtils.getMessage(exception, true))), serverConfig, myProject,
                    PublishConfig.getInstance(myProject), reported == 1);
            complainOnFailures(reported, myProject, serverConfig, StringUtil.decapitalize(PublishUtils.getMessage(exception, true)));
            return null;
        }
        // Only a completed check resets the failure streak, so the next failure shows a balloon
        // again.
        myFailureReported.set(0);
        return resultRef.get();
    }

    /**
     * With no base revision, a notice is due unless the local and server files already match. With
     * a base revision, an unchanged server file means no notice. A changed server file means a
     * notice unless it now matches the local file, for example after the same edit on both sides.
     * Every match also records a fresh base revision.
     */
    private static boolean isRemoteFileChangedAndLocalFileDifferentFromRemote(@NotNull Project project, @NotNull FileObject remoteFile,
                                                                              @NotNull VirtualFile local, Deployable serverConfig,
                                                                              @Nullable("null means never checked") Revision baseRevision,
                                                                              PromptOnRemoteOverwrite promptOnRemoteOverwrite,
                                                                              @Nullable ProgressIndicator pi) throws IOException {
        if (baseRevision == null) {
            // have never been checked
            return !compareFilesAndCreateRevisionIfEqual(project, remoteFile, local, serverConfig, promptOnRemoteOverwrite, pi);
        }
        boolean remoteFileUnchanged = isFileEqualToRevision(remoteFile, serverConfig, baseRevision, promptOnRemoteOverwrite, pi);
        if (remoteFileUnchanged) return false;// was checked or merged
        // remote is changed, compare local and remote
        return !compareFilesAndCreateRevisionIfEqual(project, remoteFile, local, serverConfig, promptOnRemoteOverwrite, pi);
    }

    /**
     * Returns false when the local path cannot be resolved. In CHECK_TIMESTAMP mode, the files are
     * equal if the timestamps agree within the combined accuracy of both file systems and the
     * sizes match. In CHECK_CONTENT mode, the sizes are compared first as a cheap shortcut, then
     * the full bytes. Any other mode throws.
     */
    private static boolean compareFilesAndCreateRevisionIfEqual(Project project, FileObject remoteFile, VirtualFile local,
                                                                Deployable serverConfig, PromptOnRemoteOverwrite promptOnRemoteOverwrite,
                                                                @Nullable ProgressIndicator pi) throws IOException {
        FileObject localFile = DeploymentPathUtils.getLocalFile(local.getPath());
        if (localFile == null) return false;
        FileContent remoteFileContent = remoteFile.getContent();
        FileContent localFileContent = localFile.getContent();
        if (promptOnRemoteOverwrite == PromptOnRemoteOverwrite.CHECK_TIMESTAMP) {
            boolean accurateTimestamp = serverConfig.getAccurateTimestamps() != AccurateTimestamps.NEVER;
            long currentRemoteTimestamp = remoteFileContent.getLastModifiedTime();
            long currentLocalTimestamp = localFileContent.getLastModifiedTime();
            boolean equal =
                    areTimestampsEqual(currentLocalTimestamp, currentRemoteTimestamp, localFile.getFileSystem().getLastModTimeAccuracy()
                            + remoteFile.getFileSystem().getLastModTimeAccuracy())
                            && localFileContent.getSize() == remoteFileContent.getSize();
            if (equal) {
                // synchronize the timestamps
                createRevision(project, local.getPath(), getContent(localFile, pi, true), currentRemoteTimestamp, serverConfig);
            }
            return equal;
        } else if (promptOnRemoteOverwrite == PromptOnRemoteOverwrite.CHECK_CONTENT) {
            // Differing sizes prove the contents differ, so neither file has to be read.
            if (remoteFileContent.getSize() != localFileContent.getSize()) {
                return false;
            }
            byte[] remoteContent = getContent(remoteFile, pi, false);
            byte[] localContent = getContent(localFile, pi, true);
            boolean equal = Arrays.equals(remoteContent, localContent);
            if (equal) {
                boolean accurateTimestamp = serverConfig.getAccurateTimestamps() != AccurateTimestamps.NEVER;
                long currentRemoteTimestamp = remoteFileContent.getLastModifiedTime();
                // Content already read for the comparison is reused as the revision body instead
                // of reading the file again.
                createRevision(project, local.getPath(), localContent, currentRemoteTimestamp, serverConfig);
            }
            return equal;
        } else throw new IllegalStateException("PublishConfig.PromptOnRemoteOverwrite.NONE is not expected here");
    }

    /**
     * Reads the whole file, logs any IOException and rethrows it as CustomFileSystemException,
     * with a message naming the path and saying whether the local or the server copy failed.
     */
    public static byte[] getContent(FileObject file, ProgressIndicator pi, boolean isLocal) throws CustomFileSystemException {
        try {
            return FileTransferUtil.getContent(file, pi);
        } catch (IOException e) {
            LOG.warn(e);
            throw new CustomFileSystemException(WDBundle.message(isLocal ? "failed.to.load.local.file.0.content"
                    : "failed.to.load.remote.file.0.content", file.getName().getPath()));
        }
    }

    /**
     * Returns without storing for content over MAX_FILE_SIZE (with a warning) or for a disposed
     * project. The Revision is built by a factory the tracker calls, and it is keyed with a clone
     * of the server rather than the instance passed in.
     */
    public static void createRevision(@NotNull Project project, String path, @NotNull byte[] content, long timestamp,
                                      @NotNull Deployable server) throws IOException {
        if (content.length > DeploymentRevisionTrackerBase.MAX_FILE_SIZE) {
            LOG.warn("File " + path + "  is larger than " + DeploymentRevisionTrackerBase.MAX_FILE_SIZE + " bytes, its base revision "
                    + "will not be stored");
            return;
        }
        if (project.isDisposed()) return;
        LOG.debug("Creating revision for '" + path + "' from RemoteChangeNotifier");
        DeploymentRevisionTracker tracker = ProjectDeploymentRevisionTracker.getInstance(project);
        ThrowableComputable<Revision, IOException> revisionFactory = () -> new Revision(timestamp, content);
        tracker.putBaseRevision(path, server.clone(), revisionFactory);
    }

    /**
     * A missing file counts as changed only if a revision existed, meaning it was deleted since.
     * An existing file without a revision counts as changed. Otherwise the result is the negated
     * comparison with the revision.
     */
    public static boolean isFileChanged(@Nullable FileObject source, Deployable serverConfig,
                                        @Nullable("null means never checked") Revision baseRevision,
                                        PromptOnRemoteOverwrite promptOnRemoteOverwrite,
                                        @Nullable ProgressIndicator pi) throws IOException {
        if (source == null || !source.exists()) {
            return baseRevision != null;
        }
        if (baseRevision == null) return true;
        return !isFileEqualToRevision(source, serverConfig, baseRevision, promptOnRemoteOverwrite, pi);
    }

    /**
     * Convenience form that takes the server, compare mode and progress indicator from the
     * execution context.
     */
    public static boolean isFileEqualToRevision(FileObject source,
                                                Revision baseRevision,
                                                ExecutionContext context) throws IOException {
        return isFileEqualToRevision(source, context.getServer(), baseRevision,
                context.getConfig().getPromptOnRemoteOverwrite(), context.getProgressIndicator());
    }

    /**
     * In CHECK_TIMESTAMP mode, the revision timestamp and the file's current timestamp must agree
     * within that file system's accuracy, and the size must equal the stored content length. Every
     * other mode compares the full bytes with the revision content.
     */
    private static boolean isFileEqualToRevision(FileObject source, Deployable serverConfig, Revision baseRevision,
                                                 PromptOnRemoteOverwrite promptOnRemoteOverwrite,
                                                 @Nullable ProgressIndicator pi) throws IOException {
        LOG.debug("source " + source.getName().getPath());
        if (promptOnRemoteOverwrite == PromptOnRemoteOverwrite.CHECK_TIMESTAMP) {
            boolean accurateTimestamp = serverConfig.getAccurateTimestamps() != AccurateTimestamps.NEVER;
            long currentRemoteTimestamp = source.getContent().getLastModifiedTime();
            LOG.debug("Timestamps\n local: " + source.getFileSystem().getLastModTimeAccuracy() + "\nremote: " + currentRemoteTimestamp
                    + "\n revision: " + baseRevision.timestamp);
            return areTimestampsEqual(baseRevision.timestamp, currentRemoteTimestamp, source.getFileSystem().getLastModTimeAccuracy())
                    && source.getContent().getSize() == baseRevision.content.length;
        } else {
            LOG.debug("Content\n local: " + new String(FileTransferUtil.getContent(source, pi), StandardCharsets.UTF_8) + "\n revision: " +
                    new String(baseRevision.content, StandardCharsets.UTF_8));
            return Arrays.equals(baseRevision.content, FileTransferUtil.getContent(source, pi));
        }
    }

    /**
     * Always prints to the deployment console at the configured trace level, adds a balloon only
     * when asked, and does nothing for a disposed project.
     */
    private static void showErrorMessage(String message, Deployable serverConfig, Project project, PublishConfig config,
                                         boolean showBalloon) {
        if (project.isDisposed()) return;
        FileTransferToolWindow.printWithTimestamp(project, serverConfig, message, ConsoleViewContentType.ERROR_OUTPUT, config.getTraceLevel());
        if (showBalloon) {
            DeploymentNotifier.notifyWithBalloon("Remote files merging", message, NotificationType.ERROR, null, project,
                    FileTransferToolWindow.ID_PROVIDER);
        }
    }

    /**
     * Fires at exactly 10 and not after, so an 11th or 20th failure adds nothing. A success resets
     * the counter, after which ten more failures warn again. The link in the warning opens the
     * publish options settings.
     */
    private static void complainOnFailures(int number, Project project, Deployable serverConfig, String failure) {
        if (number == 10 && !project.isDisposed()) {
            NotificationListener listener = new NotificationListener() {
                @Override
                public void hyperlinkUpdate(@NotNull Notification notification, @NotNull HyperlinkEvent event) {
                    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        ShowSettingsUtil.getInstance().editConfigurable(project, new PublishOptionsConfigurable(project));
                    }
                }
            };
            DeploymentNotifier.notifyWithBalloon(WDBundle.message("constantly.fail.to.connect.to.server.0.maybe.configure.turn.off.auto" +
                    ".notification", serverConfig.getName()), failure, NotificationType.WARNING, listener, project,
                    FileTransferToolWindow.ID_PROVIDER);
        }
    }

    /**
     * Startup hook that wires the project's notifier to editor and config events by calling
     * projectOpened.
     */
    final static class MyStartupActivity implements StartupActivity {
        @Override
        public void runActivity(@NotNull Project project) {
            RemoteChangeNotifier.getInstance(project).projectOpened(project);
        }
    }
}
