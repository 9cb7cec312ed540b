/*
 * Downloads remote files into the project, either from the remote browser or from selected local
 * files. The class supplies download-specific titles and routes execute to the static download
 * method. download saves documents under the affected local roots and prints a timestamped line to
 * the transfer tool window. It then runs a list-based transfer task that builds its operations
 * from the local roots, through scanFiles, or from the remote roots. Only calls made from the
 * action itself record the download-began and download-finished usage events.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.internal.statistic.IdeActivity;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.ChangeList;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.AlwaysAsk;
import com.jetbrains.plugins.webDeployment.AutoUploadComponent;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DistinctRootsCollections;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.statistic.DeploymentActivitiesUsageTriggerCollector;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DownloadAction extends LoadFilesAction {
  /**
   * Returns false; execute below ignores its change and change-list arguments in any case.
   */
  protected boolean isHandleVcsChanges() {
    return false;
  }

  @Override
  @Nls
  @NotNull
  protected String getLoadHereMessage() {
    return WDBundle.message("action.title.download.from.here");
  }

  @Override
  @Nls
  @NotNull
  protected String getLoadToServerMessage(WebServerGroupingWrap serverGroup) {
    return WDBundle.message("action.title.download", serverGroup.getName());
  }

  @Override
  @Nls
  @NotNull
  protected String getServerChooserTitle() {
    return WDBundle.message("choose.server.to.download.from");
  }

  /**
   * Converts the local roots to an array, or null when absent. It always asks about overwriting
   * and passes true, so this path records usage events.
   */
  @Override
  protected void execute(@NotNull Project project,
                         PublishConfig config,
                         @NotNull Deployable server,
                         Change[] myChanges,
                         ChangeList[] myChangeLists,
                         FileObject[] selectedFiles,
                         @Nullable RemoteConnection remoteConnection,
                         Collection<VirtualFile> localRoots) {
    //noinspection ConstantConditions
    download(project, server, remoteConnection, selectedFiles, localRoots == null? null : localRoots.toArray(VirtualFile.EMPTY_ARRAY), null, AlwaysAsk.INSTANCE, true);
  }

  /**
   * Entry point for other callers. It passes false, so no usage activity is begun or logged.
   */
  public static void download(@NotNull Project project, @NotNull Deployable server, @Nullable RemoteConnection remoteConnection, @Nullable FileObject[] selectedFiles,
                              @Nullable VirtualFile[] selectedLocalFiles,
                              @Nullable final Runnable doAfter,
                              @NotNull IgnoreOverwritingStrategy ignoreOverwritingStrategy) {
    download(project, server, remoteConnection, selectedFiles, selectedLocalFiles, doAfter, ignoreOverwritingStrategy, false);
  }

  private static void download(@NotNull final Project project, @NotNull Deployable server, @Nullable RemoteConnection remoteConnection, @Nullable final FileObject[] selectedFiles,
                              @Nullable final VirtualFile[] selectedLocalFiles,
                              @Nullable final Runnable doAfter,
                              @NotNull final IgnoreOverwritingStrategy ignoreOverwritingStrategy,
                              final boolean explicitInvocationFromAction) {
    final PublishConfig config = PublishConfig.getInstance(project);

    // A local selection takes precedence. It is reduced to distinct roots, and the documents under
    // them are saved before transferring.
    if(selectedLocalFiles != null) {
      Collection<VirtualFile> localRoots = new VfsUtilCore.DistinctVFilesRootsCollection(selectedLocalFiles);
      AutoUploadComponent.saveDocumentsSilently(project, localRoots);
    } else {
      // Precondition: when no local files are given, remote files must be. The local roots are
      // then derived from the remote selection through the config and server mappings.
      assert selectedFiles != null : "Remote files should be provided";
      
      AutoUploadComponent.saveDocumentsSilently(project, UploadFilesAction.getLocalRoots(config, selectedFiles, server));    
    }

    final String activityName = WDBundle.message("download.from", server.getName());
    FileTransferToolWindow.printWithTimestamp(project, server, activityName, ConsoleViewContentType.SYSTEM_OUTPUT, config.getTraceLevel());
    final TransferTask task = new TransferTask.ListBased(
        project,
        ConnectionOwnerFactory.createConnectionOwner(project),
        false, config, server, activityName, true, true, true, ProjectDeploymentRevisionTracker.getInstance(project)
      ) {
        // Stays null unless the download was invoked explicitly from the action.
        @Nullable private IdeActivity myDownloadActivity;

        protected ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException {
          // The overwrite strategy is set on the context before any operation is built.
          context.setIgnoreOverwritingStrategy(ignoreOverwritingStrategy);
          // When local files were given, any remote selection is ignored and the local roots are
          // scanned instead.
          if (selectedLocalFiles != null) {
            return DownloadAction.scanFiles(context, new VfsUtilCore.DistinctVFilesRootsCollection(selectedLocalFiles));
          }
          // The remote selection is reduced to distinct roots. Each root is refreshed, then
          // processOutgoing appends its operations to result, and its errors are merged into one
          // set.
          final DistinctRootsCollections.FileObjects downloadRoots = new DistinctRootsCollections.FileObjects(selectedFiles);
          List<TransferOperation> result = new ArrayList<TransferOperation>();
          DeploymentPathUtils.ErrorsAndExclusions errors = new DeploymentPathUtils.ErrorsAndExclusions();
          for (FileObject downloadRoot : downloadRoots) {
            DeploymentPathUtils.refreshRemoteFile(downloadRoot, context);
            DeploymentPathUtils.ErrorsAndExclusions e = DeploymentPathUtils.processOutgoing(downloadRoot, result, context);
            errors.addAll(e);
          }
          return new TransferTask.ListBased.ResultWithErrors(result, errors);
        }

        protected RemoteConnection getExistingConnection() {
          return remoteConnection;
        }

        @Override
        public void onFinished() {
          // finally ensures the finish event is logged even if super.onFinished or doAfter throws.
          // doAfter runs only after super.onFinished returns normally.
          try {
            super.onFinished();
            if (doAfter != null) {
              doAfter.run();
            }
          } finally {
            if (myDownloadActivity != null) {
              DeploymentActivitiesUsageTriggerCollector.logDownloadFinished(myDownloadActivity);
            }
          }
        }

        @Override
        protected void beforeTaskStarted() {
          // Only explicit action invocations start a usage activity, which onFinished later
          // closes.
          if (explicitInvocationFromAction) {
            myDownloadActivity = DeploymentActivitiesUsageTriggerCollector.logDownloadBegan(project);
          }
        }
      };
    // Runs the task through ProgressManager, which shows its progress.
    ProgressManager.getInstance().run(task);
  }

  /**
   * For each local root, resolves its path to a local FileObject and lets processIncoming append
   * operations to one shared list, merging the errors. An empty collection yields an empty list
   * with no errors.
   */
  public static TransferTask.ListBased.ResultWithErrors scanFiles(ExecutionContext context,
                                                                  final Collection<? extends VirtualFile> selectedLocalRoots) throws FileSystemException {
    List<TransferOperation> result = new ArrayList<TransferOperation>();
    DeploymentPathUtils.ErrorsAndExclusions errors = new DeploymentPathUtils.ErrorsAndExclusions();
    for (VirtualFile root : selectedLocalRoots) {
      DeploymentPathUtils.ErrorsAndExclusions e = DeploymentPathUtils
        .processIncoming(DeploymentPathUtils.getLocalFile(root.getPath()), context, result);
      errors.addAll(e);
    }
    return new TransferTask.ListBased.ResultWithErrors(result, errors);
  }
}
