/*
 * Opens a remote server file in the IDE editor, starting either from a single file node in the
 * remote host browser popups or from a local project file that maps to a deployment path. update
 * and actionPerformed branch on the same two popup place names, so enablement and execution follow
 * the same rules. Both routes end in the static editRemoteFile overloads, which queue an
 * EditRemoteFileTask. The browser route passes a resolved file object and the node's open
 * connection, while the local route passes only a mapped remote path.
 */
package com.jetbrains.plugins.webDeployment.remoteEdit;

import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.fileTypes.INativeFileType;
import com.intellij.openapi.fileTypes.ex.FileTypeChooser;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.PublishActionUtil;
import com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditRemoteFileAction extends AnAction {
    public EditRemoteFileAction() {
        super(WDBundle.message("remote.edit.edit.action.title"), WDBundle.message("remote.edit.edit.action.description"), null);
    }

    @Override
    public void update(@NotNull AnActionEvent event) {
        boolean enabled = isEnabled(event);

        final Presentation presentation = event.getPresentation();
        presentation.setEnabled(enabled);
        // In popup menus a disabled action is also hidden, while in other places it stays visible
        // but greyed out.
        if (ActionPlaces.isPopupPlace(event.getPlace())) {
            presentation.setVisible(enabled);
        }
    }

    /**
     * A project is required. In the two remote browser popups the selection must be exactly one
     * node of plain file kind, with a deployable in the data context. In any other place the event
     * must resolve to a single local file that has a remote mapping.
     */
    private static boolean isEnabled(AnActionEvent event) {
        final Project project = event.getProject();
        if (project == null) {
            return false;
        }

        final DataContext dataContext = event.getDataContext();
        if ("RemoteHostPopup".equals(event.getPlace()) || "RemoteHostDialogPopup".equals(event.getPlace())) {
            final ServerTreeNode[] nodes = WebDeploymentDataKeys.SERVER_NODES.getData(dataContext);
            if (nodes == null || nodes.length != 1) {
                return false;
            }

            final ServerTreeNode node = nodes[0];
            // FileType here is the commons VFS kind of the node, so folders and other non-file
            // nodes are rejected.
            if (node.getFileType() != FileType.FILE) {
                return false;
            }

            final Deployable serverConfig = WebDeploymentDataKeys.DEPLOYABLE.getData(dataContext);
            if (serverConfig == null) {
                return false;
            }

            return true;
        }
        else {
            final var localToRemoteMapping = PublishActionUtil.findMappingForSingleFile(event, false, true);
            return localToRemoteMapping != null;
        }
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent event) {
        // The selection is read again rather than relying on update, and the method returns
        // quietly if it no longer holds exactly one node.
        if ("RemoteHostPopup".equals(event.getPlace()) || "RemoteHostDialogPopup".equals(event.getPlace())) {
            final ServerTreeNode[] nodes = event.getData(WebDeploymentDataKeys.SERVER_NODES);
            if (nodes == null || nodes.length != 1) {
                return;
            }

            editRemoteFile(event.getDataContext(), nodes[0]);
        }
        else {
            final var localToRemoteMapping = PublishActionUtil.findMappingForSingleFile(event, false, true);
            if (localToRemoteMapping == null) {
                return;
            }

            VirtualFile localFile = localToRemoteMapping.first;
            final Project project = event.getProject();
            // The local name is checked for an editable file type before any connection is made.
            if (project == null || !ensureFileTypeKnown(project, localFile.getName())) {
                return;
            }

            // The mapping's second element builds the deployable, and its third maps the local
            // path onto that server; no file object is passed, so the task looks the file up from
            // this path.
            final Deployable deployable = Deployable.create(localToRemoteMapping.second);
            final WebServerConfig.RemotePath remotePath = localToRemoteMapping.third.mapToDeployPath(localFile.getPath(), deployable);

            editRemoteFile(deployable, project, null, remotePath, null, null);
        }
    }

    /**
     * Does nothing when the node is missing or not a file, or when the context lacks a deployable
     * or project, or the node has no file object.
     */
    public static void editRemoteFile(DataContext context, ServerTreeNode node) {
        if (node == null || node.getFileType()!=FileType.FILE) {
            return;
        }

        final Deployable serverConfig = WebDeploymentDataKeys.DEPLOYABLE.getData(context);
        final Project project = CommonDataKeys.PROJECT.getData(context);
        final FileObject file = node.getFileObject();
        if (serverConfig == null || project == null || file == null) return;
        editRemoteFile(serverConfig, project, file, null, node.getOpenRemoteConnection(), null);
    }

    public static void editRemoteFile(@NotNull Deployable serverConfig, @NotNull Project project,
                                      @NotNull FileObject file,
                                      @Nullable RemoteConnection openRemoteConnection,
                                      @Nullable String presentableServerName) {
        editRemoteFile(serverConfig, project, file, null, openRemoteConnection, presentableServerName);
    }


    /**
     * The first argument true makes the task request focus when it opens the downloaded file.
     */
    public static void editRemoteFile(@NotNull final Deployable serverConfig, @NotNull final Project project,
                                      @Nullable final FileObject file,
                                      @Nullable final WebServerConfig.RemotePath remotePath,
                                      @Nullable RemoteConnection openRemoteConnection,
                                      @Nullable String presentableServerName)
    {
        new EditRemoteFileTask(true, project, serverConfig,
                file, remotePath, openRemoteConnection, presentableServerName).queue();
    }

    /**
     * Returns true only for a type the IDE can edit itself. A null from
     * getKnownFileTypeOrAssociate means no type is known or associated, and fails without a
     * message. A native type fails with an info message asking the user to associate the name with
     * a file type.
     */
    static boolean ensureFileTypeKnown(Project project, String fileName) {
        com.intellij.openapi.fileTypes.FileType fileType = FileTypeChooser.getKnownFileTypeOrAssociate(fileName);
        if (fileType == null) {
            return false;
        }

        if (fileType instanceof INativeFileType) {
            Messages.showInfoMessage(project, WDBundle.message(
                    "remote.edit.please.associate.0.with.some.file.type.in.settings.editor.file.types", fileName),
                    WDBundle.message("remote.edit.message.title"));
            return false;
        }

        return true;
    }
}
