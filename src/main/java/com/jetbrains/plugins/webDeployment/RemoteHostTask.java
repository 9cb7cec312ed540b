/*
 * Runs a deployment operation against one remote server as a cancellable background task. It
 * checks the server settings, makes sure credentials are set, and opens or clones a connection. It
 * then runs the subclass's executeOperations inside that connection. While it runs, an execution
 * context records the local and remote roots the operations touch and mutes auto-upload for the
 * local ones. Afterwards the task releases the connection, refreshes the local file system, lifts
 * the mutes and asks server tree views to refresh the touched remote subtrees. A project-close
 * listener is held only for the run: confirming a close cancels the task and closes the project
 * once cleanup is done.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.history.LocalHistoryAction;
import com.intellij.ide.util.DelegatingProgressIndicator;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.VetoableProjectManagerListener;
import com.intellij.openapi.project.ex.ProjectManagerEx;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.util.PathUtil;
import com.intellij.util.SmartList;
import com.jetbrains.plugins.webDeployment.autoupload.MuteFilter;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;
import com.jetbrains.plugins.webDeployment.ui.DeploymentNotifier;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply executeOperations and may override beforeTaskStarted, getExistingConnection,
 * canChangeProgressText and getBalloonAnchor to change how a run starts, connects and reports.
 */
public abstract class RemoteHostTask extends Task.Backgroundable {

  private static final Logger LOG = Logger.getInstance(RemoteHostTask.class);

  /**
   * Local roots added through the context, compared with the local file system's case sensitivity;
   * each is refreshed in the virtual file system after the run.
   */
  private final DistinctRootsCollections.SystemIndependentPaths myAffectedLocalRoots;
  /**
   * Auto-upload mute locks, one per recorded local root that has an existing ancestor in the
   * virtual file system; they are released only in the cleanup branch that runs when local roots
   * were recorded.
   */
  private final Collection<AutoUploadComponent.MuteLock> myMuteLocks = new SmartList<>();
  /**
   * Remote roots added through the context; they become the subtrees that server views are told to
   * refresh.
   */
  private final DistinctRootsCollections.RemotePaths myAffectedRemoteRoots;
  /**
   * Remote path and view id passed to the subtree refresh as the item to select; a later
   * scheduleForSelection call overwrites an earlier one.
   */
  private Pair<WebServerConfig.RemotePath, Object> myToSelect;

  protected final ConnectionOwner myConnectionOwner;
  private final Deployable myServerConfig;
  private final PublishConfig myPublishConfig;
  protected final DeploymentMode myDeploymentMode;
  /**
   * Both flags are volatile because the close listener reads and writes them on the UI thread
   * while the task thread also uses them.
   */
  private volatile boolean myProjectCloseRequested;
  private volatile boolean myFinished;
  /**
   * Finished only after a local refresh, so it stays open when no local roots were recorded or a
   * project close was requested.
   */
  protected LocalHistoryAction myLocalHistoryAction;

  protected final DeploymentRevisionTracker myRevisionTracker;

  protected RemoteHostTask(@Nullable Project project,
                           @NotNull ConnectionOwner connectionOwner,
                           @NotNull Deployable serverConfig,
                           @NotNull PublishConfig publishConfig,
                           @NotNull final String title,
                           final boolean background,
                           @NotNull DeploymentRevisionTracker revisionTracker,
                           @NotNull DeploymentMode mode) {
    // The task is always cancellable; the background option just returns the constructor's
    // background flag.
    super(project, title, true, new PerformInBackgroundOption() {
      @Override
      public boolean shouldStartInBackground() {
        return background;
      }
    });
    myConnectionOwner = connectionOwner;
    myServerConfig = serverConfig;
    myPublishConfig = publishConfig;
    myAffectedLocalRoots = new DistinctRootsCollections.SystemIndependentPaths(SystemInfo.isFileSystemCaseSensitive);
    // Protocol-based access uses the server's own case setting, and any other access type uses the
    // local file system's, so the remote roots are compared the same way as paths on that target.
    boolean remoteCaseSensitive =
      myServerConfig.getAccessType().isProtocolBased()
      ? myServerConfig.isCaseSensitive()
      : SystemInfo.isFileSystemCaseSensitive;
    myAffectedRemoteRoots = new DistinctRootsCollections.RemotePaths(remoteCaseSensitive);
    myRevisionTracker = revisionTracker;
    myDeploymentMode = mode;
  }

  @Override
  public boolean isConditionalModal() {
    return true;
  }

  @Override
  public void run(@NotNull final ProgressIndicator indicator) {
    doRun(indicator);
  }

  /**
   * Returns the result of executeOperations, or false when validation, authentication or
   * connecting fails or the run is cancelled. myFinished is never reset, so each instance can run
   * only once.
   */
  protected final boolean doRun(@NotNull final ProgressIndicator indicator) {
    LOG.assertTrue(!myFinished);
    beforeTaskStarted();

    // If the subclass forbids progress text changes, the connection and the operations get a
    // wrapper that ignores setText. The status texts set directly below still go to the real
    // indicator.
    final ProgressIndicator _indicator = canChangeProgressText() ? indicator : new DelegatingProgressIndicator() {
      @Override
      public void setText(String text) {
      }
    };

    indicator.setText(WDBundle.message("validating.server"));
    String validationError;
    try {
      // A timeout during validation is logged and treated as no error, so the task goes on and
      // tries to connect.
      validationError = myServerConfig.validateInternalSlow(-1, true);
    }
    catch (TimeoutException e) {
      LOG.error(e);
      validationError = null;
    }
    if (validationError != null) {
      String message = WDBundle.message("operation.failed", getTitle(), StringUtil.decapitalize(validationError));
      print(message, ConsoleViewContentType.ERROR_OUTPUT);
      showBalloon(MessageType.ERROR, message, true);
      return false;
    }

    String cancelledDeployTaskText = WDBundle.message("operation.cancelled", getTitle());
    // If authentication is not provided, the task ends with only a console message and no balloon.
    if (!AuthHelper.ensureAuthSpecified(myProject, myServerConfig, myConnectionOwner)) {
      print(cancelledDeployTaskText, ConsoleViewContentType.ERROR_OUTPUT);
      return false;
    }

    indicator.setText(WDBundle.message("logging.in"));
    final RemoteConnection connection;
    // An existing connection is cloned, so the task works on and releases its own copy.
    if (getExistingConnection() != null) {
      connection = getExistingConnection().clone();
    }
    else {
      try {
        connection = RemoteConnectionManager.getInstance().openConnection(myConnectionOwner, myTitle, myServerConfig, FileTransferConfig.Origin.Default, null, _indicator);
      }
      catch (FileSystemException e) {
        LOG.warn(e);
        // The console message and the balloon call getMessage with different flags, and a login
        // dialog may follow for authentication failures.
        print(WDBundle.message("operation.failed", getTitle(), StringUtil.decapitalize(PublishUtils.getMessage(e, true))), ConsoleViewContentType.ERROR_OUTPUT);
        showBalloon(MessageType.ERROR,
                    WDBundle.message("operation.failed", getTitle(), StringUtil.decapitalize(PublishUtils.getMessage(e, false))),
                    true);
        PublishUtils.showLoginDialogAfterAuthFail(e, myServerConfig);
        return false;
      }
    }

    indicator.setText(WDBundle.message("running"));

    VetoableProjectManagerListener projectDisposeConfirmationListener = null;
    try {
      if (myProject != null) {
        // For other projects the close is allowed. For this project a confirmed close marks the
        // request and cancels the run. The listener returns myFinished, which is normally still
        // false, so the close is vetoed and carried out later in the finally block.
        projectDisposeConfirmationListener = new VetoableProjectManagerListener() {
          @Override
          public boolean canClose(@NotNull Project project) {
            if (project != myProject) return true;

            String title = WDBundle.message("warning.running.dialog.title", getTitle());
            String text = WDBundle.message("warning.running.on.project.close", getTitle());
            int result = Messages.showOkCancelDialog(myProject, text, title, Messages.getQuestionIcon());
            if (result != Messages.OK) return false;
            myProjectCloseRequested = true;
            _indicator.cancel();
            return myFinished;
          }
        };
        ProjectManager.getInstance().addProjectManagerListener(projectDisposeConfirmationListener);
      }

      final ExecutionContextBase context = new ExecutionContextBase() {
        @Override
        public void addAffectedRoot(FileName affectedLocation, boolean remote) {
          if (remote) {
            myAffectedRemoteRoots.add(myServerConfig.getRemotePath(affectedLocation));
            return;
          }
          String path = DeploymentPathUtils.getLocalPath(affectedLocation);
          myAffectedLocalRoots.add(path);
          if (myProject == null || myProject.isDefault()) return;
          final AutoUploadComponent uploadComponent = AutoUploadComponent.getInstance(myProject);
          final LocalFileSystem lfs = LocalFileSystem.getInstance();
          // mute the first existing in vfs parent
          while (!StringUtil.isEmpty(path)) {
            final VirtualFile file = lfs.findFileByPath(path);
            if (file == null) {
              path = PathUtil.getParentPath(path);
            }
            else {
              final AutoUploadComponent.MuteLock muteLock = uploadComponent.mutePaths(MuteFilter.create(path));
              myMuteLocks.add(muteLock); // not synchronized
              break;
            }
          }
        }

        @Override
        public ProgressIndicator getProgressIndicator() {
          return _indicator;
        }

        @Override
        public FileObject findRemoteFile(WebServerConfig.RemotePath remotePath, boolean resetInvalid) throws FileSystemException {
          final FileObject result = PublishUtils.findFile(connection, remotePath, myServerConfig);
          // resetInvalid chooses refreshRemoteFile with this context over a plain refresh of the
          // file object.
          if (resetInvalid) {
            DeploymentPathUtils.refreshRemoteFile(result, this);
          }
          else {
            result.refresh();
          }
          return result;
        }

        @Override
        public Deployable getServer() {
          return myServerConfig;
        }

        @Override
        public void scheduleForSelection(WebServerConfig.RemotePath remotePath, Object forViewId) {
          myToSelect = Pair.create(remotePath, forViewId);
        }

        @Override
        public DeploymentMode getDeploymentMode() {
          return myDeploymentMode;
        }
      };
      // The task's result is whatever executeOperations returns when run through the connection.
      return connection.executeServerOperationSilently(() -> executeOperations(context, connection), _indicator);
    }
    catch (ProcessCanceledException e) {
      LOG.debug("cancelled");
      print(cancelledDeployTaskText, ConsoleViewContentType.ERROR_OUTPUT);
      return false;
    }
    finally {
      // The flag is set first so that a close confirmed from now on is no longer vetoed by the
      // listener.
      myFinished = true;
      if (projectDisposeConfirmationListener != null) {
        ProjectManager.getInstance().removeProjectManagerListener(projectDisposeConfirmationListener);
      }
      connection.release();
      // When a close was requested, all refreshes and unmuting are skipped and the project is
      // closed later on the UI thread.
      if (myProjectCloseRequested) {
        ApplicationManager.getApplication().invokeLater(() -> {
          if (myProject != null) {
            ProjectManagerEx.getInstanceEx().closeAndDispose(myProject);
          }
        });
      }
      else {
        if (!myAffectedLocalRoots.isEmpty()) {
          indicator.setText(WDBundle.message("refreshing.local.files"));
          indicator.setIndeterminate(true);
          final List<VirtualFile> vFiles = new ArrayList<>(myAffectedLocalRoots.size());
          // Each root is looked up with a refresh inside a write action on the UI thread, and
          // missing or invalid files are dropped before the recursive refresh below.
          ApplicationManager.getApplication().invokeAndWait(() -> ApplicationManager.getApplication().runWriteAction(() -> {
            for (String root : myAffectedLocalRoots) {
              final VirtualFile vFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(root);
              if (vFile != null && vFile.isValid()) {
                vFiles.add(vFile);
              }
            }
          }));
          VfsUtil.markDirtyAndRefresh(false, true, true, vFiles.toArray(VirtualFile.EMPTY_ARRAY));
          if (myLocalHistoryAction != null) {
            myLocalHistoryAction.finish();
          }
          // Unmuting happens only in this branch, which needs both recorded local roots and a
          // real, non-default project.
          if (!myMuteLocks.isEmpty() && myProject != null && !myProject.isDefault()) {
            // todo : possibly mute locally refreshing directories?
            final AutoUploadComponent uploader = AutoUploadComponent.getInstance(myProject);
            for (AutoUploadComponent.MuteLock muteLock : myMuteLocks) {
              uploader.unmutePaths(muteLock);
            }
          }
        }
        if (!myAffectedRemoteRoots.isEmpty()) {
          indicator.setText(WDBundle.message("refreshing.remote.files"));
          indicator.setIndeterminate(true);
          // Server tree views get the event synchronously through the application message bus,
          // together with the scheduled selection if any.
          ServerTreeContentListener contentListener =
            ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.SERVER_TREE);
          contentListener.refreshSubtree(myServerConfig, myAffectedRemoteRoots, false, true,
                                         myToSelect == null ? null : myToSelect.first, myToSelect == null ? null : myToSelect.second);
        }
      }
    }
  }

  protected void beforeTaskStarted() {
  }

  @Nullable
  protected RemoteConnection getExistingConnection() {
    return null;
  }

  protected boolean canChangeProgressText() {
    return true;
  }

  protected abstract boolean executeOperations(ExecutionContextBase context, RemoteConnection connection);

  /**
   * Each console line is timestamped and filtered by the trace level in the publish settings.
   */
  protected void print(String line, final ConsoleViewContentType contentType) {
    FileTransferToolWindow.printWithTimestamp(myProject, myServerConfig, line, contentType, myPublishConfig.getTraceLevel());
  }

  protected DeploymentNotifier.ToolWindowIdProvider getBalloonAnchor() {
    return FileTransferToolWindow.ID_PROVIDER;
  }

  protected void showBalloon(final MessageType messageType, final String messageText, final boolean isSummary) {
    // The balloon is posted later on the UI thread and is dropped if there is no project or it has
    // been disposed by then.
    ApplicationManager.getApplication().invokeLater(() -> {
      if (myProject == null || myProject.isDisposed()) return;
      DeploymentNotifier.notifyWithBalloon(null, messageText, messageType.toNotificationType(), null, myProject,
                                           getBalloonAnchor());
    });
  }

  public static String getItemsMessage(int cnt) {
    // The third argument picks the singular or plural form: a count of 1 gives 1, while 0 or 5
    // gives 2.
    return WDBundle.message("items", cnt, cnt == 1 ? 1 : 2);
  }
}
