/*
 * Downloads a remote file's content in a background task and opens it in the editor as a remote
 * virtual file with a pinned tab. executeOperations runs off the event thread with a live
 * connection and works in order: it resolves the file from a path if needed, checks its type,
 * reuses an editor already open for the same URL, offers to follow a symbolic link, and then reads
 * the bytes. Dialogs and editor work are passed to the event thread through invokeAndWait or
 * invokeLater, with Ref objects carrying results back. myRemoteFile, myPresentablePath and
 * myConnection change as the task proceeds, so later steps and messages see the resolved file.
 */
package com.jetbrains.plugins.webDeployment.remoteEdit;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.fileEditor.impl.EditorWindow;
import com.intellij.openapi.fileEditor.impl.EditorWindowHolder;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.ComponentUtil;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentMode;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContextBase;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.RemoteHostTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteDeploymentFileSystem;
import com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteVirtualFile;
import com.jetbrains.plugins.webDeployment.ui.DeploymentNotifier;
import com.jetbrains.plugins.webDeployment.ui.WebServerToolWindowFactory;

import java.io.IOException;

import javax.swing.JComponent;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class EditRemoteFileTask extends RemoteHostTask {
    private static final Logger LOG = Logger.getInstance(EditRemoteFileTask.class);

    private final static String MESSAGE_DIALOG_TITLE = WDBundle.message("remote.edit.message.title");
    private final boolean myRequestFocus;
    /**
     * Starts as the caller's connection and is replaced by the one the task runs with.
     * getExistingConnection returns it to the created virtual file and to the symlink re-run.
     */
    private RemoteConnection myConnection;
    private FileObject myRemoteFile;
    private final WebServerConfig.RemotePath myRemotePath;

    /**
     * Null until initFromFile runs, and after that it holds the server path shown in titles and
     * messages.
     */
    private String myPresentablePath;

    @Nullable
    private final String myPresentableServerName;

    EditRemoteFileTask(final boolean requestFocus, final @NotNull Project project, final @NotNull Deployable server,
                       final @Nullable FileObject file,
                       final @Nullable WebServerConfig.RemotePath remotePath,
                       final @Nullable RemoteConnection openConnection,
                       final @Nullable String presentableServerName) {
        super(project, ConnectionOwnerFactory.createConnectionOwner(project),
                server, PublishConfig.getInstance(project), WDBundle.message("remote.edit.downloading.content"),
                true, DeploymentRevisionTracker.DEAF, DeploymentMode.CUSTOM);

        myRequestFocus = requestFocus;
        myConnection = openConnection;
        myPresentableServerName = presentableServerName;

        // Either argument is enough, because executeOperations looks the file up from the path
        // when the object is null.
        LOG.assertTrue(file != null || remotePath != null);
        myRemoteFile = file;
        myRemotePath = remotePath;
    }

    /**
     * Points the task at a file and takes its display path from the server's mapping of it,
     * updating the progress title too. It is called again for a symlink destination, so later
     * messages name that destination.
     */
    private void initFromFile(final FileObject file, final @NotNull Deployable server) {
        myRemoteFile = file;
        final WebServerConfig.RemotePath remotePath = server.getRemotePath(myRemoteFile);
        setTitle(StringUtil.toTitleCase(WDBundle.message("loading.content.of", remotePath)));
        myPresentablePath = remotePath.path;
    }

    @Override
    protected boolean executeOperations(final ExecutionContextBase context, final RemoteConnection connection) {
        myConnection = connection;
        final byte[] remoteContent;
        try {
            // Cancellation is checked before each remote step, so a cancelled progress stops
            // before the next network call.
            context.getProgressIndicator().checkCanceled();
            if (myRemoteFile == null) {
                myRemoteFile = context.findRemoteFile(myRemotePath, true);
                if (myRemoteFile == null || !myRemoteFile.exists()) {
                    // the presentable path is only known after initFromFile, so report the requested path
                    final String missingPath = myRemotePath != null ? myRemotePath.path : myPresentablePath;
                    showBalloon(MessageType.WARNING, WDBundle.message("remote.file.does.not.exist", missingPath), false);
                    return false;
                }
            }

            context.getProgressIndicator().checkCanceled();
            final boolean isSymbolicLink = myRemoteFile.isSymbolicLink();
            // A link skips the type check here; its destination is checked instead when
            // executeOperations runs again for it.
            if (!isSymbolicLink) {
                final Ref<Boolean> isKnownFileType = Ref.create(false);
                // ensureFileTypeKnown may show dialogs, so it runs on the event thread while this
                // thread waits for the answer.
                ApplicationManager.getApplication().invokeAndWait(() -> {
                    isKnownFileType.set(EditRemoteFileAction.ensureFileTypeKnown(myProject, myRemoteFile.getName().getBaseName()));
                });
                if (!isKnownFileType.get()) {
                    return false;
                }
            }

            context.getProgressIndicator().checkCanceled();
            initFromFile(myRemoteFile, context.getServer());

            context.getProgressIndicator().checkCanceled();
            // If an editor already holds a file for this URL, that file is shown again and
            // focused, and nothing is downloaded.
            final var url = RemoteDeploymentFileSystem.constructURL(myRemoteFile, context.getServer());
            Ref<Boolean> isOpened = Ref.create(false);
            ApplicationManager.getApplication().invokeAndWait(() -> {
                RemoteVirtualFile file = RemoteDeploymentFileSystem.getInstance().checkAndGetFileIfOpened(url);
                if (file != null) {
                    openFile(file, true, getProject());
                }
                isOpened.set(file != null);
            });

            if (isOpened.get()) {
                return true;
            }

            // Repeated because a file passed in as an object was never checked for existence on
            // lookup.
            if (!myRemoteFile.exists()) {
                showBalloon(MessageType.WARNING, WDBundle.message("remote.file.does.not.exist", myPresentablePath), false);
                return false;
            }

            // Null means the file is not a link, or the link resolved to nothing, so reading goes
            // on as usual. A Boolean is the final result of handling the link.
            Boolean symlinkResult = tryHandlingAsSymbolicLink(context);
            if (symlinkResult != null) {
                return symlinkResult.booleanValue();
            }

            context.getProgressIndicator().setText(WDBundle.message("remote.edit.getting.content.of.0", myPresentablePath));
            remoteContent = FileTransferUtil.getContent(myRemoteFile, null);
            context.getProgressIndicator().checkCanceled();

        }
        catch (IOException e) {
            LOG.warn(e);
            showBalloon(MessageType.ERROR, WDBundle.message("could.not.load.remote.file.content", myPresentablePath,
                    PublishUtils.getMessage(e, false)), false);
            return false;
        }

        // Builds and opens the file on the event thread after this method returns. The project's
        // disposed condition drops the step if the project has closed first.
        ApplicationManager.getApplication().invokeLater(() -> {
            final RemoteVirtualFile file = RemoteDeploymentFileSystem.getInstance()
                    .constructFileByNodeServerAndContent(myRemoteFile, context.getServer(), remoteContent, getExistingConnection(), myPresentableServerName);
            openFile(file, myRequestFocus, getProject());
        }, getProject().getDisposed());

        return true;
    }

    @Nullable
    private Boolean tryHandlingAsSymbolicLink(final ExecutionContextBase context) throws FileSystemException {
        if (!myRemoteFile.isSymbolicLink()) {
            return null;
        }

        FileObject linkDestination = null;
        do {
            try {
                // The first pass resolves the task's own file. Later passes resolve the previous
                // destination only while it is still a link.
                if (linkDestination == null || linkDestination.isSymbolicLink()) {
                    linkDestination = RemoteFileLinks.getLinkDestination(linkDestination == null ? myRemoteFile : linkDestination);
                } else {
                    break;
                }
            } catch (Exception e) {
                LOG.warn(e);
                ApplicationManager.getApplication().invokeLater(() -> Messages.showInfoMessage(myProject, WDBundle.message(
                        "remote.edit.remote.file.0.is.a.symlink.and.the.destination.failed.to.be.found.1", myPresentablePath,
                        PublishUtils.getMessage(e, false)), MESSAGE_DIALOG_TITLE));
                return false;
            }
        } while (linkDestination != null);

        // A null lookup ends the loop, and the original file is then read as it is.
        if (linkDestination == null) {
            return null;
        }

        final String presentablePath = context.getServer().getPresentablePath(linkDestination);
        Ref<Integer> openLinkedFileRef = new Ref<>();
        // The question uses the progress indicator's modality state so that it can appear while
        // the task's progress is shown.
        ApplicationManager.getApplication().invokeAndWait(() ->
                openLinkedFileRef.set(Messages.showYesNoDialog(myProject,
                        WDBundle.message("remote.edit.remote.file.0.is.a.symlink.ndo.you.want.to.edit.destination.1",
                                myPresentablePath, presentablePath), MESSAGE_DIALOG_TITLE, Messages.getQuestionIcon())), context.getProgressIndicator().getModalityState());
        final int openLinkedFile = openLinkedFileRef.get();

        // Any answer other than NO goes on to the destination.
        if (openLinkedFile == Messages.NO) {
            return false;
        }

        // The destination is not a link, so this second run does the type check, the open-editor
        // check and the download for it.
        initFromFile(linkDestination, context.getServer());
        return executeOperations(context, getExistingConnection());
    }

    /**
     * If the IDE cannot open the file in an editor, an info message names its file type and the
     * tab is not pinned.
     */
    private static void openFile(final RemoteVirtualFile file, final boolean requestFocus, final @NotNull Project project) {
        final boolean navigated = new OpenFileDescriptor(project, file).navigateInEditor(project, requestFocus);
        if (!navigated) {
            Messages.showInfoMessage(project, WDBundle.message("remote.edit.can.not.open.remote.file.0.in.editor.file.type.1.is.not.supported",
                    file.getName(), file.getFileType().getName()), MESSAGE_DIALOG_TITLE);
            return;
        }
        pinEditor(file, project);
    }

    /**
     * Walks up from the selected editor's component to its editor window and pins the file's tab
     * there. Any lookup that comes back empty ends the method without pinning.
     */
    private static void pinEditor(final @NotNull RemoteVirtualFile file, final @NotNull Project project) {
        FileEditorManager editorManager = FileEditorManager.getInstance(project);
        final FileEditor editor = editorManager.getSelectedEditor(file);
        if (editor == null) {
            return;
        }

        final JComponent component = editor.getComponent();
        final EditorWindowHolder editorWindowHolder = ComponentUtil.getParentOfType(EditorWindowHolder.class, component);
        if (editorWindowHolder == null) {
            return;
        }

        final EditorWindow editorWindow = editorWindowHolder.getEditorWindow();
        if (!editorWindow.isFileOpen(file)) {
            return;
        }
        //noinspection ConstantConditions
        editorWindow.setFilePinned(file, true);
    }

    @Override
    protected @Nullable RemoteConnection getExistingConnection() {
        return myConnection;
    }

    @Override
    protected DeploymentNotifier.ToolWindowIdProvider getBalloonAnchor() {
        return WebServerToolWindowFactory.SERVER_BROWSER_TOOLWINDOW_ID_PROVIDER;
    }
}
