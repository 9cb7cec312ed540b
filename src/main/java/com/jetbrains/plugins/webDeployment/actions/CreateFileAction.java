/*
 * Remote-browser action that asks for a file name and creates that file inside the single selected
 * remote folder. It runs a transfer task over the browser's existing connection, schedules the new
 * item for selection in the server tree and opens it for remote editing. When the name is already
 * taken by a folder, it shows a warning instead of opening an editor.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.ExtendedNotificationBrowserTask;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.remoteEdit.EditRemoteFileAction;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.NameScope;
import org.jetbrains.annotations.NotNull;

public final class CreateFileAction extends DumbAwareAction {
  @Override
  public void update(final @NotNull AnActionEvent e) {
    // The same enablement rule as subfolder creation applies; popup menus hide the item, other
    // places only disable it.
    final boolean b = CreateSubfolderAction.isEnabled(e.getDataContext());
    if (ActionPlaces.isPopupPlace(e.getPlace())) {
      e.getPresentation().setVisible(b);
    } else {
      e.getPresentation().setEnabled(b);
    }
  }

  @Override
  public void actionPerformed (final @NotNull AnActionEvent event) {
    final Component component = event.getData(PlatformDataKeys.CONTEXT_COMPONENT);
    final Deployable server = event.getData(WebDeploymentDataKeys.DEPLOYABLE);
    final RemoteConnection connection = event.getData(WebDeploymentDataKeys.REMOTE_CONNECTION);
    final FileObject[] files = event.getData(WebDeploymentDataKeys.REMOTE_ITEMS);
    // Exactly one remote item and an open connection are required, otherwise the action does
    // nothing; the selected item is taken as the parent folder.
    if (files != null && files.length == 1 && connection != null) {
      final Project project = event.getProject();
      final ServerTree tree = event.getData(WebDeploymentDataKeys.SERVER_TREE);
      final boolean isModalContext = event.getData(PlatformDataKeys.IS_MODAL_CONTEXT);
      final String title = WDBundle.message("create.file.action.title", server.getName());
      final String childName = Messages.showInputDialog(component, WDBundle.message("prompt.enter.new.file.name"), title,
              Messages.getQuestionIcon(), "", new InputValidator() {
                @Override
                public boolean checkInput(final String inputString) {
                  return canClose(inputString);
                }

                @Override
                public boolean canClose(final String inputString) {
                  // Both typing and confirming use this check: the name must contain non-blank
                  // text and no backslash.
                  return !StringUtil.isEmptyOrSpaces(inputString) && !inputString.contains("\\");
                }
              });
      // A null result means the dialog was cancelled.
      if (childName == null) return;
      final PublishConfig publishConfig;
      // The task gets a clone of the project's publish settings rather than the shared instance; a
      // missing or default project gets fresh settings.
      if (project != null && !project.isDefault()) {
        publishConfig = PublishConfig.getInstance(project).clone();
      } else {
        publishConfig = new PublishConfig(null);
      }
      final ExtendedNotificationBrowserTask task = new ExtendedNotificationBrowserTask(project,
              ConnectionOwnerFactory.createConnectionOwner(project, component), publishConfig, server,
              WDBundle.message("create.file.action.title", childName), isModalContext,
              component, WDBundle.message("create.file.action.title"), DeploymentRevisionTracker.DEAF, true) {
        @Override
        protected TransferTask.ListBased.ResultWithErrors buildOperationsList(final ExecutionContext context) throws FileSystemException {
          // Holds the new item's remote path, computed when the list is built, for the selection
          // step inside execute.
          final Ref<WebServerConfig.RemotePath> childPath = new Ref<>();
          // With NameScope.CHILD, Commons VFS rejects a name that would resolve outside the
          // selected folder with a FileSystemException.
          final FileObject fileObject = files[0].resolveFile(childName, NameScope.CHILD);
          childPath.set(server.getRemotePath(fileObject));
          final List<TransferOperation.CreateRemoteFile> result = new ArrayList<>();
          result.add(new TransferOperation.CreateRemoteFile("", fileObject) {
            @Override
            public void execute(ExecutionContext context) throws FileSystemException {
              // The remote state is refreshed before the existence check. An item that already
              // exists is not created again and only counts as processed.
              DeploymentPathUtils.refreshRemoteFile(fileObject, context);
              if (!fileObject.exists()) {
                super.execute(context);
              } else {
                context.incCounter("transfer.details.processed");
              }
              context.scheduleForSelection(childPath.get(), tree);
              // An existing or new file is opened for remote editing later on the UI thread; a
              // folder of that name gets a warning balloon instead.
              if (fileObject.isFile()) {
                if (project != null) {
                  ApplicationManager.getApplication().invokeLater(() -> EditRemoteFileAction.editRemoteFile(server, project, fileObject, null, connection, null));
                }
              } else {
                showBalloon(MessageType.WARNING, WDBundle.message("0.already.exists", fileObject.getName().getBaseName()), false);
              }
            }
          });
          return new TransferTask.ListBased.ResultWithErrors(result, new DeploymentPathUtils.ErrorsAndExclusions());
        }

        @Override
        protected RemoteConnection getExistingConnection() {
          // The browser's connection is reused, so the task opens no new one.
          return connection;
        }
      };
      task.queue();
    }
  }
}
