/*
 * Creates a new folder under the one directory selected in the remote server browser. update shows
 * or enables the action from the checks in isEnabled. actionPerformed asks for a folder name, then
 * queues a browser task whose operation list holds a single CreateFolder operation for that name
 * as a child of the selected remote item. After the folder is created, the new path is scheduled
 * for selection in the server tree. The child path is shared through a Ref: buildOperationsList
 * writes it before the operation's execute reads it.
 */
package com.jetbrains.plugins.webDeployment.actions;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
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
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.NameScope;
import org.jetbrains.annotations.NotNull;

public final class CreateSubfolderAction extends DumbAwareAction {
  @Override
  public void update(@NotNull AnActionEvent e) {
    boolean enabled = isEnabled(e.getDataContext());
    // In popup menus an inapplicable action is hidden entirely; in any other place it stays
    // visible but greyed out.
    if(ActionPlaces.isPopupPlace(e.getPlace())) {
      e.getPresentation().setVisible(enabled);
    } else {
      e.getPresentation().setEnabled(enabled);
    }
  }

  /**
   * All of these must hold: a context component, a deployable and a remote connection exist,
   * exactly one server tree node is selected and it is a directory, and the remote item array is
   * non-empty. actionPerformed is stricter and returns unless exactly one remote item is present.
   */
  static boolean isEnabled(final DataContext dataContext) {
    if (PlatformDataKeys.CONTEXT_COMPONENT.getData(dataContext) == null) return false;
    if (WebDeploymentDataKeys.DEPLOYABLE.getData(dataContext) == null) return false;
    if (WebDeploymentDataKeys.REMOTE_CONNECTION.getData(dataContext) == null) return false;
    ServerTreeNode[] nodes = WebDeploymentDataKeys.SERVER_NODES.getData(dataContext);
    if (nodes == null || nodes.length != 1 || !nodes[0].isDirectory()) return false;
    final FileObject[] files = WebDeploymentDataKeys.REMOTE_ITEMS.getData(dataContext);
    return files != null && files.length != 0;
  }

  public void actionPerformed(@NotNull final AnActionEvent event) {
    final Component component = event.getData(PlatformDataKeys.CONTEXT_COMPONENT);
    Deployable deployable = WebDeploymentDataKeys.DEPLOYABLE.getData(event.getDataContext());
    RemoteConnection remoteConnection = WebDeploymentDataKeys.REMOTE_CONNECTION.getData(event.getDataContext());
    FileObject[] fileObjects = WebDeploymentDataKeys.REMOTE_ITEMS.getData(event.getDataContext());
    // Returns silently unless exactly one remote item is selected and a connection is available.
    if(fileObjects == null || fileObjects.length != 1 || remoteConnection == null) return;
    final Project project = event.getProject();
    final ServerTree tree = WebDeploymentDataKeys.SERVER_TREE.getData(event.getDataContext());
    final FileObject[] files = fileObjects;
    final boolean isModalContext = event.getDataContext().getData(PlatformDataKeys.IS_MODAL_CONTEXT);
    final Deployable finalDeployable = deployable;
    final String title = WDBundle.message("create.folder.action.title", finalDeployable.getName());
    // checkInput and canClose share one rule, so OK stays disabled for blank or whitespace-only
    // names and for names containing a backslash. For example "a\b" is refused, while "docs"
    // passes.
    final String childName = Messages.showInputDialog(component,
                                                      WDBundle.message("prompt.enter.new.folder.name"),
                                                      title,
                                                      Messages.getQuestionIcon(),
                                                      "",
                                                      new InputValidator() {
                                                        public boolean checkInput(final String inputString) {
                                                          return canClose(inputString);
                                                        }

                                                        public boolean canClose(final String inputString) {
                                                          return !StringUtil.isEmptyOrSpaces(inputString)
                                                                 && !inputString.contains("\\");
                                                        }
                                                      }
    );

    // A null name means the dialog was cancelled, so nothing is queued.
    if (childName == null) {
      return;
    }
    PublishConfig publishConfig;
    // With no project or the default project, an empty PublishConfig is used. Otherwise the task
    // gets a clone rather than the project's own instance.
    if (project == null || project.isDefault()) {
      publishConfig = new PublishConfig(null);
    } else {
      publishConfig = PublishConfig.getInstance(project).clone();
    }
    // Filled inside buildOperationsList and read later by the operation's execute, so building the
    // list must come before executing it.
    final Ref<WebServerConfig.RemotePath> childPath = new Ref<WebServerConfig.RemotePath>();
    ExtendedNotificationBrowserTask task = new ExtendedNotificationBrowserTask(
      project,
      ConnectionOwnerFactory.createConnectionOwner(project, component),
      publishConfig, deployable, WDBundle.message("create.folder.action.title", childName),
      isModalContext, component, WDBundle.message("create.folder.action.title"),
      DeploymentRevisionTracker.DEAF, true) {

      protected ListBased.ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException {
        // With NameScope.CHILD, Commons VFS requires the name to be a direct child of the selected
        // item and throws FileSystemException otherwise. A name like "a/b" therefore fails here.
        childPath.set(finalDeployable.getRemotePath(files[0].resolveFile(childName, NameScope.CHILD)));
        final List<TransferOperation.CreateFolder> result = new ArrayList<TransferOperation.CreateFolder>();
        result.add(new TransferOperation.CreateFolder(childPath.get()) {
          public void execute(ExecutionContext context) throws FileSystemException {
            // The folder is created first; if that throws, the selection step is skipped.
            super.execute(context);
            context.scheduleForSelection(childPath.get(), tree);
          }
        });

        // Exactly one operation is returned, with an empty errors-and-exclusions set.
        return new ListBased.ResultWithErrors(result, new DeploymentPathUtils.ErrorsAndExclusions());
      }

      // Hands the task the connection taken from the action's data context.
      protected RemoteConnection getExistingConnection() {
        return remoteConnection;
      }
    };
    task.queue();
  }
}
