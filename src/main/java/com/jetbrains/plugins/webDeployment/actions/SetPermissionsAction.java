/*
 * Lets the user change Unix permission bits on remote items selected in a server browser tree.
 * update shows or enables the action only when the data context holds a protocol-based deployable
 * with valid settings, selected tree nodes and at least one remote item. actionPerformed first
 * scans the items under a modal progress over the browser's existing connection to read the first
 * item's permission bits and detect any folder. It then shows a single or tabbed permissions
 * dialog and copies the project publish config with the chosen bits. Finally it queues a
 * ServerBrowserTask that turns every file its selector finds under each root into a
 * change-permissions operation, reusing the same connection.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.DistinctRootsCollections;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FilePermissions;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.ServerBrowserTask;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.CancellableAllFileSelector;
import com.jetbrains.plugins.webDeployment.ui.PermissionsDialog;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SetPermissionsAction extends DumbAwareAction {
  private static final Logger LOG = Logger.getInstance(SetPermissionsAction.class);

  @Override
  public void update(@NotNull AnActionEvent e) {
    // isEnabled yields the deployable when every precondition holds and null otherwise, so one
    // null check drives the presentation.
    Deployable server = isEnabled(e);
    // In popup menus an unusable action is hidden; in toolbars and main menus it stays visible but
    // disabled.
    if (ActionPlaces.isPopupPlace(e.getPlace())) {
      e.getPresentation().setVisible(server != null);
    } else {
      e.getPresentation().setEnabled(server != null);
    }
  }

  @Nullable
  private static Deployable isEnabled(AnActionEvent e) {
    // The remote host dialog popup is excluded outright, so the action never appears there.
    if ("RemoteHostDialogPopup".equals(e.getPlace())) return null;
    Deployable server = e.getData(WebDeploymentDataKeys.DEPLOYABLE);
    ServerTreeNode[] selectedNodes = e.getData(WebDeploymentDataKeys.SERVER_NODES);
    // Only protocol-based access types qualify, and validateFastInternal must report no problem
    // (return null).
    if (server == null || selectedNodes == null || !server.getAccessType().isProtocolBased() ||
        server.validateFastInternal() != null) {
      return null;
    }

    FileObject[] files = e.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    if (files == null || files.length == 0) return null;
    return selectedNodes.length > 0 ? server : null;
  }

  public void actionPerformed(@NotNull AnActionEvent e) {
    final Project project = e.getProject();
    Deployable serverConfig = e.getData(WebDeploymentDataKeys.DEPLOYABLE);
    final FileObject[] items = e.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    if (project == null || serverConfig == null || items == null) return;

    RemoteConnection connection = e.getData(WebDeploymentDataKeys.REMOTE_CONNECTION);
    if (connection == null) return;
    ServerTree parentComponent = e.getData(WebDeploymentDataKeys.SERVER_TREE);

    // Refs act as effectively final holders that the background lambda can write and the UI thread
    // can read after the progress ends.
    final Ref<Boolean> needFolders = new Ref<>(false);
    final Ref<String> error = new Ref<>();
    final Ref<Integer> firstItemPermissions = new Ref<>();
    boolean completed = ProgressManager.getInstance().runProcessWithProgressSynchronously(
      () -> {
        final ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
        connection.executeServerOperationSilently(() -> {
          for (FileObject item : items) {
            indicator.checkCanceled();
            try {
              // The 0777 mask keeps only the permission bits, so a raw mode of 0100644 becomes
              // 0644. If reading an item fails, the ref stays null and the next item is tried.
              if (firstItemPermissions.isNull()) firstItemPermissions.set(FilePermissions.get(item) & 0777);
              // The scan stops at the first folder, because one folder is enough to require the
              // tabbed dialog.
              if (item.getType() == FileType.FOLDER) {
                needFolders.set(true);
                break;
              }
            }
            catch (FileSystemException exception) {
              LOG.warn(exception);
              // Later failures overwrite earlier messages, so only the last read error is shown.
              error.set(WDBundle.message("failed.to.read.items.types", PublishUtils.getMessage(exception, false)));
            }
          }
        }, indicator);
      }, WDBundle.message("set.permissions.task.title"), true, project);

    // false means the user cancelled the progress, so nothing is shown or changed.
    if (!completed) return;
    if (!error.isNull()) {
      Messages.showErrorDialog(project, error.get(),
                               StringUtil.capitalizeWords(WDBundle.message("set.permissions.task.title"), true));
      return;
    }

    // Defaults in octal: rw-r--r-- for files and rwxr-xr-x for folders, used whenever no single
    // item supplies its own bits.
    int filesPermissions = 0644;
    int foldersPermissions = 0755;

    String dialogTitle;
    // A single plain file gets a title with its name and its current bits preloaded.
    if (items.length == 1 && !needFolders.get()) {
      String name = items[0].getName().getBaseName();
      // The filesystem root has an empty base name, so it is displayed as "/".
      if (name.length() == 0) name = "/";
      dialogTitle = WDBundle.message("set.permissions.dialog.title.single", needFolders.get() ? 2 : 1, name);
      // Not null here: with one item and no error, the only read succeeded.
      filesPermissions = firstItemPermissions.get();
    } else {
      dialogTitle = WDBundle.message("set.permissions.dialog.title.multiple", needFolders.get() ? 2 : 1);
      // A single folder preloads its own bits on the folders tab while files keep the 0644
      // default; with several items both defaults stay.
      if (items.length == 1) foldersPermissions = firstItemPermissions.get();
    }

    // Any folder among the items needs separate file and folder values, so the tabbed dialog is
    // used. Closing either dialog without confirming aborts the action.
    if (needFolders.get()) {
      PermissionsDialog.Tabs d = new PermissionsDialog.Tabs(parentComponent, dialogTitle, filesPermissions, foldersPermissions);
      if (!d.showAndGet()) return;
      filesPermissions = d.getFilesPermissions();
      foldersPermissions = d.getFoldersPermissions();
    } else {
      PermissionsDialog.Single d = new PermissionsDialog.Single(parentComponent, dialogTitle, filesPermissions);
      if (!d.showAndGet()) return;
      filesPermissions = d.getPermissions();
    }

    // The project config is cloned so that the chosen permissions apply only to this task and do
    // not alter the saved settings.
    PublishConfig publishConfig = PublishConfig.getInstance(project).clone();
    publishConfig.setFilePermissions(filesPermissions);
    publishConfig.setFolderPermissions(foldersPermissions);

    final DistinctRootsCollections.FileObjects roots = new DistinctRootsCollections.FileObjects(items);
    new ServerBrowserTask(project, ConnectionOwnerFactory.createConnectionOwner(project), publishConfig, serverConfig,
                          WDBundle.message("set.permissions.task.title"), DeploymentRevisionTracker.DEAF, true) {
      @Override
      protected TransferTask.ListBased.ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException {
        List<TransferOperation.ChangePermissions> result = new ArrayList<>();
        DeploymentPathUtils.ErrorsAndExclusions errorsAndExclusions = new DeploymentPathUtils.ErrorsAndExclusions();
        for (FileObject root : roots) {
          DeploymentPathUtils.refreshRemoteFile(root, context);
          // A missing root is fatal when it is the only root or stop-on-first-error is set;
          // otherwise the error is recorded and processing continues with the next step.
          if (!root.exists()) {
            String message = WDBundle.message("remote.item.does.not.exist", serverConfig.getPresentablePath(root));
            if (roots.size() == 1 || context.getConfig().isStopOnFirstError()) {
              throw new CustomFileSystemException(message);
            }
            errorsAndExclusions.addError(message);
          }

          List<FileObject> children = new ArrayList<>();
          try {
            root.findFiles(new CancellableAllFileSelector(context.getProgressIndicator(), "processing.0", true), true, children);
          }
          catch (FileSystemException e) {
            LOG.warn(e);
            // Listing failures follow the same rule, and errors that PublishUtils considers fatal
            // always abort the task.
            if (roots.size() == 1 || PublishUtils.isFatal(e) || context.getConfig().isStopOnFirstError()) throw e;
            errorsAndExclusions.addError(PublishUtils.getMessage(e, false));
          }

          for (FileObject child : children) {
            context.getProgressIndicator().checkCanceled();
            // Each found file becomes its own operation; cancellation is checked per file because
            // the lists can be large.
            result.add(new TransferOperation.ChangePermissions(child));
          }
        }
        return new TransferTask.ListBased.ResultWithErrors(result, errorsAndExclusions);
      }

      @Override
      protected RemoteConnection getExistingConnection() {
        return connection;
      }
    }.queue();
  }
}
