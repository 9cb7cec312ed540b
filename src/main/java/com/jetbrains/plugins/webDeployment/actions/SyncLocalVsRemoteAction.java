/*
 * Opens a recursive folder comparison between local files and their mapped copies on a deployment
 * server, started either from local files in the project view or from nodes in the remote host
 * browser. Each entry point collects diff roots and wraps them in a SyncTask. SyncTask.execute
 * saves unsaved editor documents under those roots, clones the remote connection and builds
 * composite local and remote diff elements. It then configures and opens the directory diff on the
 * UI thread. Closing the window releases the cloned connection and writes the user's view settings
 * back into PublishConfig, while ToggleExcludedPathsAction keeps the hide-excluded flag in the
 * diff settings.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.icons.AllIcons;
import com.intellij.ide.diff.DiffElement;
import com.intellij.ide.diff.DirDiffModel;
import com.intellij.ide.diff.DirDiffModelHolder;
import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.diff.DirDiffManager;
import com.intellij.openapi.diff.impl.dir.DirDiffTableModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindowId;
import com.intellij.util.containers.DistinctRootsCollection;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DistinctRootsCollections;
import com.jetbrains.plugins.webDeployment.ExecutionContextBase;
import com.jetbrains.plugins.webDeployment.LocalVsRemoteTaskBase;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.CompositeDiffElement;
import com.jetbrains.plugins.webDeployment.ui.DiffRoot;
import com.jetbrains.plugins.webDeployment.ui.LocalMappingDiffRoot;
import com.jetbrains.plugins.webDeployment.ui.SyncLoadComponent;
import com.jetbrains.plugins.webDeployment.ui.SyncUtils;
import com.jetbrains.plugins.webDeployment.ui.Util;
import com.jetbrains.plugins.webDeployment.ui.WebServerToolWindowFactory;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SyncLocalVsRemoteAction extends LocalVsRemoteActionBase {
  private static final Logger LOG = Logger.getInstance(SyncLocalVsRemoteAction.class);
  /**
   * Key in DirDiffSettings.customSettings under which execute stores the window title, built from
   * both elements' presentable paths.
   */
  @NonNls public static final String DIFF_TITLE = "recursive compare window title";
  /**
   * Key in customSettings under which execute stores a SyncLoadComponent built for the current
   * project, config and server.
   */
  @NonNls public static final String SYNC_LOAD_COMPONENT = "syncLoadComponent";

  public SyncLocalVsRemoteAction() {
    super(WDBundle.message("sync.with.local.version"));
  }

  @Override
  protected LocalData getDataIfEnabledOnProjectView(final AnActionEvent e, final boolean isFromUpdate) {
    final Project project = getValidProject(e.getDataContext());
    if (project == null) {
      return null;
    }
    final PublishConfig config = PublishConfig.getInstance(project);

    final List<WebServerConfig> defaultWrap = config.findDefaultServers();
    // Exactly one default server is required, and it must need transfer; zero default servers,
    // several default servers or a server that does not need transfer all give null.
    if (defaultWrap.size() != 1 || !defaultWrap.get(0).needsTransfer()) {
      return null;
    }

    final WebServerConfig server = defaultWrap.get(0);
    final VirtualFile[] files = PublishActionUtil.getVirtualFiles(e);
    if (files == null || files.length == 0) {
      return null;
    }
    // During update the selection is used as is, while on a real run nested selections are
    // collapsed to distinct roots, so a folder and its own child are not compared twice.
    final Collection<VirtualFile> distinctFiles = isFromUpdate ? Arrays.asList(files) : new VfsUtilCore.DistinctVFilesRootsCollection(files);
    final List<LocalMappingDiffRoot> filesMap = new ArrayList<LocalMappingDiffRoot>(files.length);

    for (VirtualFile file : distinctFiles) {
      // Looks up the nearest mapping for this file against the chosen server and keeps only the
      // mapping from the returned pair.
      final DeploymentPathMapping mapping =
              config.getNearestMappingForLocal(file.getPath(), false, true, false, server, true).getFirst();
      // Files with no mapping, or with a mapping whose deploy path is empty, are silently skipped
      // rather than failing the whole action.
      if (mapping == null || StringUtil.isEmpty(mapping.getDeployPath())) {
        continue;
      }
      filesMap.add(LocalMappingDiffRoot.create(file, mapping));
    }

    if (!filesMap.isEmpty()) {
      return new LocalData(project, Deployable.create(server), filesMap);
    }
    return null;
  }

  @Override
  protected RemoteData getRemoteDataIfEnabledOnRemoteHostView(final AnActionEvent event) {
    DataContext dataContext = event.getDataContext();
    final Project project = getValidProject(dataContext);
    if (project == null) {
      return null;
    }
    final Deployable server = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    if (server == null) {
      return null;
    }
    final ServerTreeNode[] serverNodes = WebDeploymentDataKeys.SERVER_NODES.getData(dataContext);
    if (serverNodes == null || serverNodes.length == 0) {
      return null;
    }

    // Collapses nested nodes to distinct roots, comparing paths with the server's own case
    // sensitivity.
    final DistinctRootsCollection<ServerTreeNode> distinctServerNodes =
            new DistinctRootsCollections.ServerTreeNodes(serverNodes, server.isCaseSensitive());
    final PublishConfig config = PublishConfig.getInstance(project);
    final List<DiffRoot> files = new ArrayList<DiffRoot>(serverNodes.length);
    for (ServerTreeNode node : distinctServerNodes) {
      final FileObject fileObject = node.getFileObject();
      if (fileObject == null) {
        continue;
      }
      final DeploymentPathMapping mapping = config.getNearestMappingDeploy2Local(fileObject, false, server, true).getFirst();
      if (mapping != null) {
        final String localPath = mapping.mapToLocalPath(fileObject.getName(), server);
        // findFileByPath may give null when the local counterpart does not exist yet, and that
        // root is still added so the remote-only item shows up in the diff.
        final VirtualFile vFile = LocalFileSystem.getInstance().findFileByPath(localPath);
        files.add(DiffRoot.create(vFile, fileObject, mapping));
      }
    }
    if (files.isEmpty()) {
      return null;
    }
    RemoteConnection connection = event.getData(WebDeploymentDataKeys.REMOTE_CONNECTION);
    // The remote host view is expected to supply a connection whenever it supplies a deployable
    // and nodes.
    LOG.assertTrue(connection != null);
    return new RemoteData(project, server, files, connection);
  }

  @Override
  protected LocalVsRemoteTaskBase createTask(LocalData data) {
    // Project view roots hold only the local file and mapping, so getFullData resolves the remote
    // FileObject through the execution context for each root.
    return new SyncTask<LocalMappingDiffRoot>(data.project, data.server, WDBundle.message("sync.with.server.version"), ToolWindowId.PROJECT_VIEW,
                                   new ArrayList<LocalMappingDiffRoot>(data.myDiffRoots)) {
                        protected DiffRoot getFullData(final ExecutionContextBase context, final LocalMappingDiffRoot pair) throws FileSystemException {
                          final FileObject remote = LocalVsRemoteActionBase.getRemoteItem(context, pair.getMapping(), pair.getLocal(), data.server);
                          return DiffRoot.create(pair.getLocal(), remote, pair.getMapping());
                        }
                      };
  }

  @Nullable
  @Override
  protected LocalVsRemoteTaskBase createTask(RemoteData data) {
    // Roots from the remote view already carry both sides, so getFullData hands each one back
    // unchanged.
    return new SyncTask<DiffRoot>(data.project, data.server, WDBundle.message("sync.with.server.version"), WebServerToolWindowFactory.SERVER_BROWSER_TOOLWINDOW,
                                   new ArrayList<DiffRoot>(data.files)) {
                        protected DiffRoot getFullData(final ExecutionContextBase context, final DiffRoot pair) {
                          return pair;
                        }
                      };
  }

  @Override
  protected String getProjectViewTitle(@NotNull Deployable serverConfig) {
    return WDBundle.message("sync.with.server.0.version", serverConfig.getName());
  }

  private static abstract class SyncTask<T extends LocalMappingDiffRoot> extends LocalVsRemoteTaskBase<T> {

    protected SyncTask(@NotNull Project project, @NotNull Deployable server, String title, String toolWindowId, List<T> localFiles) {
      super(project, title, server, toolWindowId, localFiles);
    }

    /**
     * Returns false only when building the diff elements fails, and returns true once the diff
     * window has been scheduled on the UI thread.
     */
    protected boolean execute(final List<DiffRoot> roots, final ExecutionContextBase context, final RemoteConnection remoteConnection) {
      final FileDocumentManager mgr = FileDocumentManager.getInstance();
      final List<Document> docsToSave = new ArrayList<Document>();
      // Collects unsaved documents whose file lies inside any root with a non-null local side, so
      // the comparison reads the current editor contents from disk; a document is added at most
      // once because of the break.
      for (Document document : mgr.getUnsavedDocuments()) {
        final VirtualFile file = mgr.getFile(document);
        if (file == null || !file.isValid()) {
          continue;
        }
        for (DiffRoot pair : roots) {
          if (pair.getLocal() != null && VfsUtilCore.isAncestor(pair.getLocal(), file, false)) {
            docsToSave.add(document);
            break;
          }
        }
      }
      if (!docsToSave.isEmpty()) {
        // Saving documents must happen on the event thread, and invokeAndWait blocks so every save
        // completes before the diff elements read the files.
        ApplicationManager.getApplication().invokeAndWait(new Runnable() {
          public void run() {
            for (Document document : docsToSave) {
              mgr.saveDocument(document);
            }
          }
        });
      }
      
      // The diff window gets its own connection copy, which is released either on the failure path
      // below or when the window closes.
      final RemoteConnection connectionForDiff = remoteConnection.clone();

      final PublishConfig config = PublishConfig.getInstance(getProject());
      final Deployable serverConfig = context.getServer();
      final DirDiffSettings settings = new DirDiffSettings();
      // Excluded-from-project entries are recorded in the settings before the diff elements are
      // created from those settings.
      SyncUtils.initializeExcludedFromProjectFiles(settings, roots, serverConfig, myProject);
      
      final DiffElement remoteDiffElement;
      final DiffElement localDiffElement;
      try {
        remoteDiffElement = CompositeDiffElement.createRootRemoteDiffElement(roots, serverConfig, settings, getProject(), connectionForDiff);
        localDiffElement = CompositeDiffElement.createRootLocalDiffElement(roots, config, serverConfig, settings, getProject());
      }
      catch (FileSystemException e) {
          // On failure the cloned connection is released, the error is shown as a balloon in the
          // task's tool window, and no diff window is opened.
          connectionForDiff.release();
          LOG.warn(e);
          Util.showBalloonError(myProject, myToolWindowId, PublishUtils.getMessage(e, false));
          return false;
      }

      // All window setup happens later on the event thread, so execute returns without waiting for
      // the diff to appear.
      ApplicationManager.getApplication().invokeLater(new Runnable() {
        public void run() {
          final DirDiffManager diffManager = DirDiffManager.getInstance(myProject);
          if (diffManager.canShow(localDiffElement, remoteDiffElement)) {
            final ToggleExcludedPathsAction toggleExcludedPathsAction =
              new ToggleExcludedPathsAction(!config.isShowExcludedInSync());
            settings.addExtraAction(toggleExcludedPathsAction);

            // Timestamps closer together than the summed accuracy of the two file systems are
            // treated as equal by the diff.
            settings.compareTimestampAccuracy = getTimestampAccuracy(roots);
            if (LOG.isDebugEnabled()) {
              LOG.debug("Compare timestamp accuracy is " + settings.compareTimestampAccuracy);
            }
            
            // The compare mode and the four visibility filters are restored from the values last
            // saved in PublishConfig.
            settings.compareMode = config.getCompareModeInSync();

            settings.showDifferent = config.isShowDifferentInSync();
            settings.showEqual = config.isShowEqualInSync();
            settings.showNewOnSource = config.isShowNewOnSourceInSync();
            settings.showNewOnTarget = config.isShowNewOnTargetInSync();

            settings.customSourceChooser = new DirDiffSettings.CustomSourceChooser() {
              @Nullable
              @Override
              public DiffElement chooseSource(@NotNull DiffElement first, @NotNull DiffElement second) {
                // Picks the newer side as the source. For example, timestamps 2000 and 1000 choose
                // first, while equal timestamps or any negative timestamp return null and leave
                // the choice to the diff's default logic.
                final long firstTimestamp = first.getTimeStamp();
                final long secondTimestamp = second.getTimeStamp();
                if ((firstTimestamp >= 0) && (secondTimestamp >= 0) && (firstTimestamp != secondTimestamp)) {
                  return firstTimestamp > secondTimestamp ? first : second;
                }
                return null; // default processing
              }
            };

            settings.customSettings.put(SYNC_LOAD_COMPONENT, new SyncLoadComponent(myProject, config, serverConfig));
            settings.customSettings.put(DIFF_TITLE,
                                        WDBundle.message("diff.between.0.and.1", localDiffElement.getPresentablePath(),
                                                         remoteDiffElement.getPresentablePath()));

            // Runs when the diff window closes and persists whatever the user changed there, so
            // the next sync opens with the same filters and mode.
            Runnable onWindowClosing = new Runnable() {
              @Override
              public void run() {
                connectionForDiff.release();
                final DirDiffSettings.CompareMode mode = settings.compareMode;
                config.setCompareModeInSync(mode);

                config.setShowDifferentInSync(settings.showDifferent);
                config.setShowEqualInSync(settings.showEqual);
                config.setShowNewOnSourceInSync(settings.showNewOnSource);
                config.setShowNewOnTargetInSync(settings.showNewOnTarget);
                // The stored value is the inverse of the toggle, because the toggle hides excluded
                // files while the config records whether they are shown.
                config.setShowExcludedInSync(!toggleExcludedPathsAction.isSelected());
              }
            };

            diffManager.showDiff(localDiffElement, remoteDiffElement, settings, onWindowClosing);
          }
        }
      });
      return true;
    }

    /**
     * Adds the last-modified-time accuracy of the first local file system found to that of the
     * first remote one and stops once both are found. For example, 1.0 and 1000.0 give 1001.0;
     * with no local file only the remote accuracy counts, and an empty list gives 0.
     */
    private static double getTimestampAccuracy(List<DiffRoot> files) {
      double result = 0;
      FileObject local = null;
      FileObject remote = null;
      for (DiffRoot file : files) {
        // A root whose local FileObject cannot be resolved leaves local null, so a later root can
        // still supply the local accuracy.
        if (local == null && file.getLocal() != null) {
          local = DeploymentPathUtils.getLocalFile(file.getLocal().getPath());
          if (local != null) {
            result += local.getFileSystem().getLastModTimeAccuracy();
          }
        }
        if (remote == null) {
          remote = file.getRemote();
          if (remote != null) {
            result += remote.getFileSystem().getLastModTimeAccuracy();
          }
        }
        if (local != null && remote != null) {
          return result;
        }
      }
      return result;
    }
  }

  /**
   * Filter button added to the diff toolbar, which keeps its state as a Boolean in the model's
   * customSettings rather than in a field, so the comparison logic can read it through
   * isExcludedFileHidden.
   */
  private static class ToggleExcludedPathsAction extends ToggleAction implements DirDiffModelHolder {
    @NonNls private static final String HIDE_EXCLUDED_FILES = "hide excluded files";
    private DirDiffModel myModel;
    /**
     * A null initial value is treated as true, meaning excluded files are hidden.
     */
    private final Boolean myInitialSelected;

    private ToggleExcludedPathsAction(Boolean initialSelected) {
      super(WDBundle.message("hide.excluded.files"), WDBundle.message("remove.excluded.files.from.comparison"), AllIcons.General.Filter);
      myInitialSelected = initialSelected;
    }

    public void setModel(final DirDiffModel model) {
      myModel = model;
      // Seeds the flag as soon as the diff framework hands over its model, before isSelected or
      // setSelected can read or write it.
      myModel.getSettings().customSettings.put(HIDE_EXCLUDED_FILES, myInitialSelected == null ? true : myInitialSelected.booleanValue());
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
      super.update(e);
      // The button is disabled while a table model is still reloading, so a second toggle cannot
      // start a reload mid-update.
      if (myModel instanceof DirDiffTableModel) {
        DirDiffTableModel tableModel = (DirDiffTableModel) myModel;
        e.getPresentation().setEnabled(!tableModel.isUpdating());
      }
    }

    public boolean isSelected(@NotNull final AnActionEvent e) {
      return isSelected();
    }

    public void setSelected(@NotNull final AnActionEvent e, final boolean state) {
      myModel.getSettings().customSettings.put(HIDE_EXCLUDED_FILES, state);
      // Writing the flag alone changes nothing on screen, so reloadModel recomputes the compared
      // entries with the new filter.
      myModel.reloadModel(false);
    }

    public boolean isSelected() {
      final Object value = myModel.getSettings().customSettings.get(HIDE_EXCLUDED_FILES);
      // A missing or non-Boolean value counts as hidden, matching the default used in setModel.
      return (value instanceof Boolean) ? ((Boolean)value).booleanValue() : true;
    }
  }

  public static boolean isExcludedFileHidden(DirDiffSettings settings) {
    final Object value = settings.customSettings.get(ToggleExcludedPathsAction.HIDE_EXCLUDED_FILES);
    // Expects the flag to have been seeded by ToggleExcludedPathsAction.setModel for these
    // settings.
    LOG.assertTrue(value != null);
    return (Boolean)value;
  }
}
