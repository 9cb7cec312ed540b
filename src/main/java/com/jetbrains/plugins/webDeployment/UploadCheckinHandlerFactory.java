/*
 * Uploads the changes of a successful commit to one deployment server, or to every server of a
 * named group. The handler made for each commit takes its target from the persisted publish
 * settings, or else from the selection held by its after-commit options panel. For each server
 * that needs a transfer it validates the settings and logs the attempt to the transfer tool
 * window. It then queues a background transfer task on the UI thread, and that task calls
 * doScanFiles. doScanFiles maps each changed local path through its nearest deployment mapping and
 * turns the change into copy, create-folder, move-or-upload or delete operations, collecting
 * per-change errors unless they must stop the scan.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vcs.CheckinProjectPanel;
import com.intellij.openapi.vcs.changes.Change;
import com.intellij.openapi.vcs.changes.CommitContext;
import com.intellij.openapi.vcs.changes.ContentRevision;
import com.intellij.openapi.vcs.checkin.CheckinHandler;
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory;
import com.intellij.openapi.vcs.ui.RefreshableOnComponent;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadCheckinHandlerFactory extends CheckinHandlerFactory {

  private static final Logger LOG = Logger.getInstance(UploadCheckinHandlerFactory.class);

  /**
   * Snapshot of one VCS change as presentable local paths: a null beforePath marks an added item
   * and a null afterPath a deleted one; ordering compares beforePath, ignoring case when the file
   * system is case-insensitive.
   */
  private static class ChangeInfo implements Comparable<ChangeInfo> {
    @Nullable
    public String beforePath;
    @Nullable
    public String afterPath;

    public final boolean isDirectory;

    private ChangeInfo(Change change) {
      final ContentRevision before = change.getBeforeRevision();
      final ContentRevision after = change.getAfterRevision();
      beforePath = before != null ? before.getFile().getPresentableUrl() : null;
      afterPath = after != null ? after.getFile().getPresentableUrl() : null;
      // The directory flag comes from the old revision when there is one, otherwise from the new
      // one, so each change must carry at least one revision.
      isDirectory = before != null ? before.getFile().isDirectory() : after.getFile().isDirectory();
    }

    @Override
    public int compareTo(@NotNull ChangeInfo o) {
      return StringUtil.compare(beforePath, o.beforePath, !SystemInfo.isFileSystemCaseSensitive);
    }
  }
  @NotNull
  @Override
  public CheckinHandler createHandler(@NotNull final CheckinProjectPanel panel, @NotNull CommitContext commitContext) {
    final PublishConfig publishConfig = PublishConfig.getInstance(panel.getProject());
    return new CheckinHandler() {

      // Selection for this commit only, written by the options panel created below and read by
      // checkinSuccessful when the target is not persisted.
      private final ServerOrGroup myTempSelected = new ServerOrGroup();

      @Override
      public RefreshableOnComponent getAfterCheckinConfigurationPanel(final Disposable parentDisposable) {
        return new UploadCommitOptions(panel.getProject(), publishConfig, myTempSelected);
      }

      @Override
      public void checkinSuccessful() {
        final ServerOrGroup idAndName;
        // A persisted target wins over the one-off panel selection; if the chosen value has
        // neither a server nor a group, nothing is uploaded.
        if (publishConfig.isPersistUploadOnCheckin()) {
          idAndName = publishConfig.getUploadOnCheckin();
        } else {
          idAndName = myTempSelected;
        }
        if (idAndName.hasServer()) {
          final WebServerConfig server = GroupedServersConfigManager.getInstance(panel.getProject()).findServer(idAndName.getServerId());
          tryToUpload(server);
        } else if (idAndName.hasGroup()) {
          final Pair<WebServerGroupingWrap, WebServerConfig> serverAndGroup
                  = GroupedServersConfigManager.getInstance(panel.getProject()).findByName(idAndName.getGroupName());
          // An unknown group name, or a result without a group, uploads nothing.
          if (serverAndGroup != null && serverAndGroup.first != null) {
            for (WebServerConfig server : serverAndGroup.getFirst().getServers()) {
              tryToUpload(server);
            }
          }
        }
      }

      // Servers that are null or need no transfer are skipped silently; a non-null result from
      // validateFast is printed as an error, and no upload is queued for that server.
      private void tryToUpload(@Nullable final WebServerConfig server) {
        if (server != null && server.needsTransfer()) {
          final String error = server.getFileTransferConfig().validateFast();
          if (error != null) {
            FileTransferToolWindow.printWithTimestamp(panel.getProject(), server,
                    WDBundle.message("upload.on.commit", server.getName(), panel.getCommitMessage()) + "\n failed:" + error,
                    ConsoleViewContentType.ERROR_OUTPUT, publishConfig.getTraceLevel());
          } else {
            FileTransferToolWindow.printWithTimestamp(panel.getProject(), server,
                    WDBundle.message("upload.on.commit", server.getName(), panel.getCommitMessage()), ConsoleViewContentType.SYSTEM_OUTPUT,
                    publishConfig.getTraceLevel());
            //upload files
            final Collection<Change> changes = panel.getSelectedChanges();
            // The selected changes are read before this deferred block, so the task later scans
            // the set that was committed.
            ApplicationManager.getApplication().invokeLater(() -> {
              final Project project = panel.getProject();
              ProgressManager.getInstance().run(new TransferTask.ListBased(project, ConnectionOwnerFactory.createConnectionOwner(project),
                      true, publishConfig, Deployable.create(server), WDBundle.message("upload.to", server.getName()), true, true, true,
                      ProjectDeploymentRevisionTracker.getInstance(project)) {

                @Override
                protected TransferTask.ListBased.ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException {
                  // The transfer task gets its operation list from the committed changes, not from
                  // a file-system scan.
                  return doScanFiles(context, changes);
                }
              });
            });
          }
        }
      }
    };
  }

  /**
   * Sorts the changes by old path, then checks for cancellation and updates the progress text for
   * each one. A FileSystemException is rethrown when the config stops on the first error, when
   * there is only one change, or when the error is fatal. Otherwise it is logged, turned into a
   * message and added to the error report returned with the collected operations.
   */
  public static TransferTask.ListBased.ResultWithErrors doScanFiles(final ExecutionContext context, Collection<? extends Change> changes) throws FileSystemException {
    final List<ChangeInfo> changeInfos = new ArrayList<>(changes.size());
    for (Change change : changes) {
      changeInfos.add(new ChangeInfo(change));
    }
    Collections.sort(changeInfos);
    final List<TransferOperation> result = new ArrayList<>();
    final Collection<String> errors = new ArrayList<>();
    for (ChangeInfo change : changeInfos) {
      context.getProgressIndicator().checkCanceled();
      // The label uses the same rule as processChange: when the old path is missing or excluded by
      // name, the change counts as a creation and is shown by its new path.
      final String itemPath = change.beforePath == null || context.getConfig().isExcludedByName(change.beforePath)
              ? change.afterPath : change.beforePath;
      context.getProgressIndicator().setText(WDBundle.message("processing.0", itemPath));
      try {
        processChange(change, context, result);
      } catch (FileSystemException e) {
        if (context.getConfig().isStopOnFirstError() || changeInfos.size() == 1 || PublishUtils.isFatal(e)) {
          throw e;
        }
        LOG.warn(e);
        errors.add(WDBundle.message("failed.to.process.change", itemPath, PublishUtils.getMessage(e, false)));
      }
    }
    return new TransferTask.ListBased.ResultWithErrors(result, DeploymentPathUtils.ErrorsAndExclusions.reportErrors(errors));
  }

  /**
   * An excluded or missing old path is handled as a creation and an excluded or missing new path
   * as a deletion. Anything else is a modification or move, resolved through the mappings of both
   * paths; for example, renaming a.php to b.php inside one mapping gives different remote targets
   * and so a move-or-upload.
   */
  private static void processChange(final ChangeInfo change, final ExecutionContext context, final List<TransferOperation> result) throws FileSystemException {
    if (change.beforePath == null || context.getConfig().isExcludedByName(change.beforePath)) {
      // new file
      processCreate(context, result, change.afterPath, change.isDirectory);
    } else if (change.afterPath == null || context.getConfig().isExcludedByName(change.afterPath)) {
      // deleted
      processDelete(context, result, change.beforePath, change.isDirectory);
    } else {
      final DeploymentPathMapping mappingBefore = context.getConfig().getNearestMappingForLocal(change.beforePath, false, true, false, context.getServer()).getFirst();
      final DeploymentPathMapping mappingAfter = context.getConfig().getNearestMappingForLocal(change.afterPath, false, true, false, context.getServer()).getFirst();
      // When only one side is mapped the change becomes a delete or a create; when neither side is
      // mapped no operation is added.
      if (mappingBefore == null || mappingAfter == null) {
        if (mappingBefore != null) {
          // moved out of the mapped directories
          processDelete(context, result, change.beforePath, change.isDirectory);
        } else if (mappingAfter != null) {
          // moved into a mapped directory
          processCreate(context, result, change.afterPath, change.isDirectory);
        }

      } else {
        final WebServerConfig.RemotePath targetBefore = mappingBefore.mapToDeployPath(change.beforePath, context.getServer());
        final WebServerConfig.RemotePath targetAfter = mappingAfter.mapToDeployPath(change.afterPath, context.getServer());
        if (change.isDirectory) {
          // A directory yields a move only when its path changed and it either has content or
          // empty directories are created on the server.
          if (!change.beforePath.equals(change.afterPath) &&
                  (!isEmptyDirectory(change.afterPath) || context.getConfig().isCreateEmptyDirectories())) {
            result.add(new TransferOperation.RemoteMoveOrUpload(change.afterPath, targetBefore, targetAfter, true));
          }
        } else {
          final FileObject sourceAfter = DeploymentPathUtils.getLocalFile(change.afterPath);
          // Equal remote targets, as for an in-place edit, need only a copy of the new local file;
          // different targets need the old remote item replaced by an upload of the new one.
          if (targetBefore.equals(targetAfter)) {
            // copy local file
            result.add(new TransferOperation.Copy(sourceAfter, targetAfter));
          } else {
            // delete remote before, upload local after
            result.add(new TransferOperation.RemoteMoveOrUpload(change.afterPath, targetBefore, targetAfter, false));
          }
        }
      }
    }
  }

  /**
   * Files are copied only when their path has a mapping. Directories yield an operation only when
   * empty-directory creation is enabled, the directory is mapped and it is empty on disk.
   */
  private static void processCreate(final ExecutionContext context, final List<TransferOperation> result, final String path, final boolean isDirectory) throws FileSystemException {
    if (isDirectory) {
      if (context.getConfig().isCreateEmptyDirectories()) {
        final DeploymentPathMapping mapping = context.getConfig().getNearestMappingForLocal(path, false, true, false, context.getServer()).getFirst();
        if (mapping != null && isEmptyDirectory(path)) {
          final WebServerConfig.RemotePath targetPath = mapping.mapToDeployPath(path, context.getServer());
          result.add(new TransferOperation.CreateFolder(context.findRemoteFile(targetPath, true)));
        }
      }
    } else {
      final DeploymentPathMapping mapping = context.getConfig().getNearestMappingForLocal(path, false, true, false, context.getServer()).getFirst();
      if (mapping != null) {
        final FileObject source = DeploymentPathUtils.getLocalFile(path);
        final FileObject target = context.findRemoteFile(mapping.mapToDeployPath(path, context.getServer()), true);
        result.add(new TransferOperation.Copy(source, target));
      }
    }
  }

  /**
   * Unmapped paths produce nothing; the directory flag is passed to the delete operation.
   */
  private static void processDelete(final ExecutionContext context, final List<TransferOperation> result, final String path, final boolean isDirectory) throws FileSystemException {
    final DeploymentPathMapping mapping = context.getConfig().getNearestMappingForLocal(path, false, true, false, context.getServer()).getFirst();
    if (mapping != null) {
      final FileObject target = context.findRemoteFile(mapping.mapToDeployPath(path, context.getServer()), true);
      result.add(new TransferOperation.Delete(target, isDirectory, true));
    }
  }

  /**
   * The path must name a readable directory, because File.list returns null otherwise.
   */
  private static boolean isEmptyDirectory(final String path) {
    return new File(path).list().length == 0;
  }
}
