/*
 * A background task that drains a FileContentQueue and writes each queued remote file's bytes to
 * its server destination, using a cloned connection that is released after each file. Before
 * writing, it refreshes the remote file. If the remote copy was deleted, the user is asked whether
 * to upload anyway. If it changed, the write is dropped and an overwrite-or-merge dialog is
 * scheduled; both of those choices queue a fresh upload through RemoteEditedFilesUploadingService.
 * While the task runs, a project close listener vetoes closing, and once the user confirms, it
 * cancels the task and closes the project after the loop ends.
 */
package com.jetbrains.plugins.webDeployment.remoteEdit;

import com.intellij.CommonBundle;
import com.intellij.diff.DiffManager;
import com.intellij.diff.DiffRequestFactory;
import com.intellij.diff.InvalidDiffRequestException;
import com.intellij.diff.merge.MergeResult;
import com.intellij.diff.merge.TextMergeRequest;
import com.intellij.diff.util.DiffUserDataKeysEx;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.diff.DiffBundle;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.VetoableProjectManagerListener;
import com.intellij.openapi.project.ex.ProjectManagerEx;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.util.Consumer;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteEditedFilesUploadingService;
import com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteVirtualFile;
import com.jetbrains.plugins.webDeployment.remoteEdit.notification.RemoteEditEditorDecorator;
import com.jetbrains.plugins.webDeployment.ui.OverwriteRemoteWarningDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteEditUploadFilesTask extends Task.Backgroundable {

  private static final Logger LOG = Logger.getInstance(RemoteEditUploadFilesTask.class);

  private static final String MESSAGES_TITLE = WDBundle.message("remote.edit.remote.file.upload.messages.title");

  protected final ConnectionOwner myConnectionOwner;
  @NotNull
  private final FileContentQueue myQueue;
  /**
   * Set by the close listener once the user confirmed closing, and read in doRun's finally block
   * to close the project after uploading stops.
   */
  private volatile boolean myProjectCloseRequested;
  /**
   * Written only at the end of doRun and read by the close listener and isFinished callers, hence
   * volatile.
   */
  private volatile boolean myFinished;

  public RemoteEditUploadFilesTask(@Nullable final Project project, @NotNull final ConnectionOwner connectionOwner,
                                   @NotNull final String title, @NotNull final FileContentQueue queue) {
    super(project, title, true, new PerformInBackgroundOption() {
      @Override
      public boolean shouldStartInBackground() {
        return true;
      }
    });
    myConnectionOwner = connectionOwner;
    myQueue = queue;
  }

  @Override
  public boolean isConditionalModal() {
    return true;
  }

  @Override
  public void run(@NotNull final ProgressIndicator pi) {
    doRun(pi);
  }

  protected final void doRun(@NotNull final ProgressIndicator pi) {
    // An instance runs at most once, because myFinished is never reset and a second run would fail
    // this assertion.
    LOG.assertTrue(!myFinished);
    VetoableProjectManagerListener listener = null;
    if (myProject != null) {
      // Registered only while uploading. It asks the user before the task's project closes, and is
      // removed in the finally block below.
      ProjectManager.getInstance().addProjectManagerListener(listener = new VetoableProjectManagerListener() {
        @Override
        public boolean canClose(@NotNull final Project project) {
          // Closing any other project is never blocked.
          if (project != myProject) return true;

          final String title = WDBundle.message("warning.running.dialog.title", getTitle());
          final String text = WDBundle.message("warning.running.on.project.close", getTitle());
          final int result = Messages.showOkCancelDialog(myProject, text, title, Messages.getQuestionIcon());

          if (result != Messages.OK) {
            return false;
          }

          // The close is remembered and the task cancelled; returning myFinished vetoes this close
          // while the upload is still running, and the finally block closes the project itself
          // instead.
          myProjectCloseRequested = true;
          pi.cancel();

          return myFinished;
        }
      });
    }

    try {
      Pair<RemoteVirtualFile, byte[]> next;
      // The loop ends when getNextFile returns null, or when a ProcessCanceledException from the
      // indicator jumps to the catch below.
      while ((next = myQueue.getNextFile()) != null) {
        // Each file gets its own connection, released in finally even if uploadFile throws.
        final RemoteConnection connection = next.getFirst().getClonedConnection();
        try {
          uploadFile(pi, next, connection);
        }
        finally {
          if (connection != null) {
            connection.release();
          }
        }
      }
    }
    catch (ProcessCanceledException e) {
      LOG.debug("cancelled");
    }
    finally {
      // Set before the listener is removed, so a canClose call arriving now returns true instead
      // of vetoing.
      myFinished = true;
      if (listener != null) {
        ProjectManager.getInstance().removeProjectManagerListener(listener);
      }
      if (myProjectCloseRequested && myProject != null) {
        // Closing is posted with invokeLater rather than done from this background thread.
        ApplicationManager.getApplication().invokeLater(() -> ProjectManagerEx.getInstanceEx().closeAndDispose(myProject));
      }
    }
  }

  private void uploadFile(@NotNull final ProgressIndicator pi,
                          final Pair<RemoteVirtualFile, byte[]> next,
                          final RemoteConnection connection) {
    final RemoteVirtualFile file = next.getFirst();
    pi.setText(WDBundle.message("remote.edit.uploading.content.of") + file.getPath() + "'");
    final Deployable serverConfig = file.getServerConfig();
    final byte[] content = next.getSecond();
    final FileObject dest = file.getDestination();
    final ExecutionContext context = myQueue.createContext(serverConfig, myProject, pi);
    // Cancellation is checked before any server work starts for this file.
    pi.checkCanceled();
    final Ref<IOException> exceptionHolder = Ref.create();
    // The operation returns false only when handleChangedRemote says to skip. An IOException still
    // returns true and is kept in exceptionHolder, so the caller can update decorators and report
    // the error.
    final boolean triedToUpload = (boolean)connection.executeServerOperationSilently(() -> {
      OutputStream out = null;
      try {
        DeploymentPathUtils.refreshRemoteFile(dest, context);

        if (handleChangedRemote(dest, file, pi)) {
          return false;
        }

        out = dest.getContent().getOutputStream();
        FileTransferUtil.writeContent(content, out, context);
      }
      catch (IOException e) {
        LOG.warn(e);
        exceptionHolder.set(e);
      }
      finally {
        // A failure to close the stream is only logged and does not count as an upload failure.
        try {
          if (out != null) {
            out.close();
          }
        }
        catch (IOException e) {
          LOG.warn(e);
        }
      }
      return true;
    }, pi);

    // A skipped file gets no sync update, no decorator refresh and no error dialog.
    if (!triedToUpload) return;
    IOException exc;
    if ((exc = exceptionHolder.get()) == null) {
      // The last synced content becomes the uploaded bytes only when the write succeeded.
      file.updateLastSyncedContent(content);
    }
    // Decorators are refreshed after both success and failure, so the editor reflects the current
    // sync state.
    RemoteEditEditorDecorator.updateDecorators(file);

    if (exc != null) {
      String message = WDBundle.message("remote.edit.failed.to.upload.content.of.remote.file.0.from.server.1.n.2",
                                        file.getPath(), file.getServerConfig().getName(), exc.getMessage());
      // The error dialog is posted to the UI thread because this method runs in the background
      // task.
      UIUtil.invokeLaterIfNeeded(() -> Messages.showErrorDialog(myProject, message, MESSAGES_TITLE));
    }
    pi.setText("");
  }

  /**
   * Returns true when the write must be skipped. For a deleted remote file, choosing Upload (OK,
   * value 0) returns false and the upload goes ahead, while Cancel returns true. For an existing
   * file, it returns true only when isChanged reports the remote bytes as changed.
   */
  private boolean handleChangedRemote(final FileObject dest, final RemoteVirtualFile file, final ProgressIndicator pi) throws IOException {
    if (!dest.exists()) {
      return UIUtil.invokeAndWaitIfNeeded(
          (Computable<Boolean>)() -> 0 !=
              Messages.showOkCancelDialog(myProject, WDBundle.message("remote.edit.file.0.was.deleted.on.1.server", file.getName(),
                                                                      file.getServerConfig().getName()),
                                          MESSAGES_TITLE, WDBundle.message("remote.edit.upload"), Messages.CANCEL_BUTTON, Messages.getQuestionIcon()));
    }

    // Reads the current remote bytes so they can be checked against the file's sync state and
    // handed to the merge dialog.
    final byte[] oldContent = FileTransferUtil.getContent(dest, pi);
    if (! file.isChanged(oldContent)) {
      return false;
    }

    // The dialog is posted rather than awaited, so the task moves on; this write is dropped and
    // the dialog's choice decides whether a new upload is queued.
    ApplicationManager.getApplication().invokeLater(() -> suggestToMerge(oldContent, file, dest));
    return true;
  }

  private void suggestToMerge(final byte[] remoteContent, final RemoteVirtualFile file, final FileObject dest) {
    final OverwriteRemoteWarningDialog dialog = OverwriteRemoteWarningDialog.createInstance(myConnectionOwner, dest, file.getServerConfig(), false);
    dialog.setTitle(MESSAGES_TITLE);
    dialog.setSkipActionTitle(CommonBundle.getCancelButtonText());
    dialog.showAndGet();
    final OverwriteRemoteWarningDialog.OverwriteOption result = dialog.getResult();
    switch (result) {
      case OVERWRITE:
        // The remote bytes just read are recorded as last synced before the upload is queued
        // again.
        file.updateLastSyncedContent(remoteContent);
        RemoteEditedFilesUploadingService.getInstance(myProject).queueUpload(file);
        break;
      // Skip is labelled with the Cancel text, and nothing is uploaded.
      case SKIP:
        break;
      case MERGE:
        merge(remoteContent, file);
        break;
      default:
        LOG.error("Unexpected result: " + result);
    }
  }

  /**
   * Opens a three-way merge of the local content, the last uploaded content and the remote
   * content. If the local bytes cannot be read, an error is shown and no merge starts.
   */
  private void merge(byte[] remoteContent, RemoteVirtualFile file) {
    final byte[] baseContent;
    try {
      baseContent = file.contentsToByteArray();
    }
    catch (IOException e) {
      LOG.warn(e);
      String message = WDBundle.message("remote.edit.failed.to.upload", file.getPath(), file.getServerConfig().getName());
      UIUtil.invokeLaterIfNeeded(() -> Messages.showErrorDialog(myProject, message, MESSAGES_TITLE));
      return;
    }
    final byte[] lastSyncedContent = file.getLastSyncedContent();

    String windowTitle = DiffBundle.message("merge.files.dialog.title");
    List<String> titles = Arrays.asList(
            WDBundle.message("remote.edit.current.content"),
            WDBundle.message("remote.edit.last.uploaded"),
            WDBundle.message("remote.edit.remote.file.content")
    );

    // Order must match the titles above: current local content, last uploaded, remote content.
    List<byte[]> contents = Arrays.asList(baseContent, lastSyncedContent, remoteContent);
    // For any result except CANCEL, the merged document is saved if it is cached, the remote bytes
    // are recorded as last synced, and a fresh upload is queued.
    Consumer<MergeResult> callback = (result) -> {
      if (result != MergeResult.CANCEL) {
        Document document = FileDocumentManager.getInstance().getCachedDocument(file);
        if (document != null) {
          FileDocumentManager.getInstance().saveDocument(document);
        }
        file.updateLastSyncedContent(remoteContent);
        RemoteEditedFilesUploadingService.getInstance(myProject).queueUpload(file);
      }
    };

    try {
      TextMergeRequest request = DiffRequestFactory.getInstance().createTextMergeRequest(myProject, file, contents, windowTitle, titles, callback);
      // The merge window's action buttons use captions from PublishUtils.
      request.putUserData(DiffUserDataKeysEx.MERGE_ACTION_CAPTIONS, PublishUtils.getMergeResolveCaptions());

      DiffManager.getInstance().showMerge(myProject, request);
    }
    catch (InvalidDiffRequestException e) {
      // An invalid merge request is only logged; nothing is uploaded.
      LOG.error(e);
    }
  }

  /**
   * True once doRun has left its loop, whether it finished normally or was cancelled.
   */
  public boolean isFinished() {
    return myFinished;
  }
}
