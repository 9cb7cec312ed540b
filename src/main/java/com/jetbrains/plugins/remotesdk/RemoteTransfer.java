/*
 * Uploads a set of local helper files to a remote host over a deployment connection, and records
 * the local IDE build string in a version file beside them. A call to uploadHelpers wraps the work
 * in a modal or background progress task, or runs it on the current progress indicator if there is
 * one. The task opens a connection and compares the remote version file with the local build. When
 * they differ, it scans the local paths into transfer operations, adds the version write and runs
 * them as one batch. The checked flag held by HelpersTransferConfig is shared across calls and
 * decides whether later calls return early. A private execution context gives the deployment
 * framework its publish settings and the remote connection during the transfer.
 */
package com.jetbrains.plugins.remotesdk;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.intellij.diagnostic.PerformanceWatcher;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Progressive;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.RemoteFile;
import com.intellij.remote.RemoteSdkCredentials;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.DeploymentMode;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.IgnoreOverwritingStrategy;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.actions.PublishActionUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;

import java.awt.Component;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteTransfer {
  private static final Logger LOG = Logger.getInstance(RemoteTransfer.class);

  /**
   * Name of the version file, resolved under the helpers path in both the read check and the write
   * step, so both sides use the same location.
   */
  @NonNls private static final String VERSION_FILE = "build.txt";

  @Nullable
  private final Project myProject;

  @NotNull
  private final ConnectionOwner myConnectionOwner;

  /**
   * Null when the instance was built through the HelpersTransferConfig constructor; only the
   * deprecated constructor supplies credentials.
   */
  @Nullable
  private final RemoteSdkCredentials myRemoteSdkCredentials;

  @NotNull
  private final HelpersTransferConfig myHelpersTransferConfig;

  /**
   * Chooses between Task.Modal and Task.Backgroundable in createTask, so it must be set before
   * uploadHelpers is called to have any effect.
   */
  private boolean myTransferTaskModal = true;

  /**
   * Maps local path strings to VirtualFiles for scanning; findFileByPath gives null for a path the
   * local file system cannot find.
   */
  private static final Function<String, VirtualFile> PATH_TO_VFILE = new Function<String, VirtualFile>() {
    public VirtualFile apply(final String input) {
      return LocalFileSystem.getInstance().findFileByPath(input);
    }
  };

  private RemoteTransfer(@Nullable Project project,
                         @NotNull ConnectionOwner connectionOwner,
                         @NotNull HelpersTransferConfig helpersTransferConfig,
                         @Nullable RemoteSdkCredentials remoteSdkCredentials) {
    myProject = project;
    myConnectionOwner = connectionOwner;
    myRemoteSdkCredentials = remoteSdkCredentials;
    myHelpersTransferConfig = helpersTransferConfig;
  }

  /**
   * @deprecated Use {@link #RemoteTransfer(Project, Component, HelpersTransferConfig)}
   */
  @Deprecated
  protected RemoteTransfer(@Nullable Project project,
                           @Nullable Component component,
                           @NotNull final RemoteSdkCredentials remoteSdkCredentials) {
    // The transfer config is derived from the credentials, and the credentials are also kept so
    // getRemoteSdkCredentials keeps working for legacy callers.
    this(project,
         ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project, component),
         RemoteSdkUtil.newHelpersTransferConfigFromRemoteCredentials(remoteSdkCredentials),
         remoteSdkCredentials);
  }

  protected RemoteTransfer(@Nullable Project project,
                           @Nullable Component component,
                           @NotNull final HelpersTransferConfig helpersTransferConfig) {
    this(project,
         ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project, component),
         helpersTransferConfig,
         null);
  }

  @Nullable
  public Project getProject() {
    return myProject;
  }

  /**
   * @deprecated Use {@link #getHelpersTransferConfig()}
   */
  @Deprecated
  @NotNull
  public RemoteSdkCredentials getRemoteSdkCredentials() {
    // Reached when the non-deprecated constructor was used, which stores null credentials.
    if (myRemoteSdkCredentials == null) {
      throw new IllegalStateException("Remote SDK credentials are absent");
    }
    return myRemoteSdkCredentials;
  }

  @NotNull
  public HelpersTransferConfig getHelpersTransferConfig() {
    return myHelpersTransferConfig;
  }

  protected void uploadHelpers(final boolean forceUploadOnSnapshot,
                               @NotNull final Collection<String> paths,
                               @NotNull final String remoteHelpersPath,
                               @NotNull final String uploadTitle) {
    // Defaults to a task that the user cannot cancel.
    uploadHelpers(forceUploadOnSnapshot, paths, remoteHelpersPath, uploadTitle, false);
  }

  protected void uploadHelpers(final boolean forceUploadOnSnapshot,
                               @NotNull final Collection<String> paths,
                               @NotNull final String remoteHelpersPath,
                               @NotNull final String uploadTitle,
                               final boolean canBeCancelled) {
    // Skips the whole upload, including the connection and the version check, once a previous
    // upload has set the checked flag, unless the caller forces it.
    if (myHelpersTransferConfig.isHelpersVersionChecked() && !forceUploadOnSnapshot) {
      return;
    }
    LOG.info("Uploading helpers to " + remoteHelpersPath);

    Task process = createTask(myProject, uploadTitle, canBeCancelled, new Progressive() {
      @Override
      public void run(@NotNull final ProgressIndicator indicator) {
        doCopyHelpers(indicator, uploadTitle, forceUploadOnSnapshot, paths, remoteHelpersPath);
      }
    });

    // Without an indicator on this thread, the task is started through ProgressManager from the UI
    // thread, which shows its own modal or background progress. With one, the task body runs
    // inline on the existing indicator, so no second progress window appears and the call returns
    // only after the copy ends.
    if (!ProgressManager.getInstance().hasProgressIndicator()) {
      UIUtil.invokeAndWaitIfNeeded(new Runnable() {
        @Override
        public void run() {
          ProgressManager.getInstance().run(process);
        }
      });
    }
    else {
      process.run(ProgressManager.getInstance().getProgressIndicator());
    }
  }

  @NotNull
  protected Task createTask(@Nullable Project project,
                            @NotNull String title,
                            boolean canBeCancelled,
                            @NotNull final Progressive progressive) {
    // Returns an adapter whose run simply forwards to the given Progressive; only the task kind
    // and its cancel option change with the modal flag.
    if (isTransferTaskModal()) {
      return new Task.Modal(project, title, canBeCancelled) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          progressive.run(indicator);
        }
      };
    }
    else {
      return new Task.Backgroundable(project, title, canBeCancelled) {
        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          progressive.run(indicator);
        }
      };
    }
  }

  private void doCopyHelpers(final ProgressIndicator indicator,
                             final String uploadTitle,
                             final boolean uploadOnSnapshot,
                             final Collection<String> paths,
                             final String remoteHelpersPath) {
    // A fresh deployable with an empty credentials holder is created for each upload, and its id
    // is built from a fixed prefix plus its own toString value. The config is then asked to build
    // the file transfer settings for this deployable before openConnection receives it.
    CredentialsDeployable deployable = new CredentialsDeployable(new RemoteCredentialsHolder());
    deployable.setId("UploadHelpers" + deployable.toString());
    myHelpersTransferConfig.createFileTransferConfig(deployable);

    // The snapshot is logged after the upload, whatever the outcome, so the time spent in the
    // upload is recorded.
    PerformanceWatcher.Snapshot snapshot = PerformanceWatcher.takeSnapshot();

    boolean uploadFailed = false;
    RemoteConnection connection = null;
    try {
      indicator.setFraction(0);
      connection = openConnection(uploadTitle, deployable, indicator);

      RemoteSdkExecutionContext context = getRemoteSdkExecutionContext(indicator, connection, deployable);
      // With this set, promptForOverwrite in the context always answers true, and the timestamp
      // comparison there is never consulted for this upload.
      context.setPromptForOverwrite(true);

      // The version check reads the file under the configured helpers path. The mappings and
      // exclusions below are set only when an update is needed, so that no scan runs when versions
      // match.
      if (helpersUpdateNeeded(indicator, connection, getHelpersTransferConfig().getHelpersPath(), uploadOnSnapshot)) {
        // Every local path is mapped to the same remote helpers directory, and mappings and
        // exclusions are keyed by this deployable's id.
        context.getConfig().setPathMappings(deployable.getId(), createMapping(paths, remoteHelpersPath));
        context.getConfig().setExcludedPaths(deployable.getId(), getExcludedHelpersPaths(paths));
        try {
          TransferTask.ListBased.ResultWithErrors tasks = PublishActionUtil.scanFiles(
            context, Collections2.transform(paths, PATH_TO_VFILE));
          // The version write is appended after all scanned operations. Because the batch stops at
          // the first operation that throws, the version file is written only after every helper
          // file went through.
          List<TransferOperation> allTasks = Lists.newArrayList(tasks.operations);

          final TransferOperation versionWriteOperation = writeHelpersVersion(connection, getHelpersTransferConfig().getHelpersPath());
          if (versionWriteOperation != null) {
            allTasks.add(versionWriteOperation);
          }

          executeOperationsBatch(indicator, context, allTasks);
        }
        catch (ProcessCanceledException pce) {
          // Cancellation is passed up unchanged, so it is neither treated as a failure nor shown
          // in an error dialog.
          throw pce;
        }
        catch (final Exception e1) {
          uploadFailed = true;
          // Logging and the error dialog are handed to the UI thread, since this code may run on a
          // background progress thread.
          UIUtil.invokeLaterIfNeeded(new Runnable() {
            public void run() {
              LOG.error("Can't copy helpers", e1);
              Messages.showErrorDialog(e1.getMessage(), "Error Copying Helpers");
            }
          });
        }
      }

      LOG.info("Helpers upload successfully completed");
    }
    catch (FileSystemException fse) {
      // Connection or file system errors mark the upload as failed and offer the login dialog for
      // this deployable, which covers failed authentication.
      uploadFailed = true;
      LOG.warn(fse);
      PublishUtils.showLoginDialogAfterAuthFail(fse, deployable);
    }
    finally {
      // The connection is released on every path, including cancellation, because a
      // ProcessCanceledException leaves through this finally block.
      if (connection != null) {
        connection.release();
      }
    }

    // The checked flag is set only when the connection succeeded and the copy reported no error,
    // so later calls without a force flag return early. A failed upload is retried on the next
    // call.
    if (!uploadFailed) {
      myHelpersTransferConfig.setHelpersVersionChecked(true);
    }

    snapshot.logResponsivenessSinceCreation("Helpers uploaded");
  }

  protected final RemoteConnection openConnection(@NotNull final String title,
                                                  @NotNull final Deployable webServerConfig,
                                                  @Nullable final ProgressIndicator indicator) throws FileSystemException {
    // Always uses the default transfer origin and the connection owner made at construction, whose
    // dialogs are bound to the given project and component.
    return RemoteConnectionManager.getInstance().openConnection(
      myConnectionOwner, title, webServerConfig, FileTransferConfig.Origin.Default, null, indicator
    );
  }

  protected RemoteSdkExecutionContext getRemoteSdkExecutionContext(final ProgressIndicator indicator,
                                                                   final RemoteConnection connection,
                                                                   final Deployable deployable) {
    // Overridable hook for the context used by the batch; the default ties it to this instance's
    // project.
    return new RemoteSdkExecutionContext(myProject, indicator, deployable, connection);
  }

  private static boolean helpersUpdateNeeded(@NotNull final ProgressIndicator progressIndicator,
                                             @NotNull final RemoteConnection connection,
                                             @NotNull final String remoteHelpersPath,
                                             boolean forceUploadOnSnapshot) throws FileSystemException {
    final FileObject versionFile = getVersionFileObject(connection, remoteHelpersPath);
    final RemoteFile remoteFile = new RemoteFile(remoteHelpersPath, VERSION_FILE);
    FileObject remoteHelpersVersion = connection.resolveRoot().resolveFile(remoteFile.getPath());
    try {
      String remoteVersion =
        new String(FileTransferUtil.getContent(versionFile, progressIndicator), StandardCharsets.UTF_8);
      String localVersion = getLocalVersion();

      LOG.info("Remote helpers version is " + remoteVersion + ", local helpers version is " + localVersion);

      // An empty remote version file counts as missing, so an update is always needed.
      if (remoteVersion.length() <= 0) {
        return true;
      }

      // Parsed as not-equal OR (snapshot AND forced). Example: local and remote both equal the
      // same build ending in ".SNAPSHOT" gives true when forced and false otherwise; a build
      // without that suffix needs an update only when the strings differ.
      return !localVersion.equals(remoteVersion) || localVersion.endsWith(".SNAPSHOT") && forceUploadOnSnapshot;
    }
    catch (IOException e) {
      // An unreadable or missing version file is treated like an outdated one, so the helpers are
      // uploaded.
      LOG.info("Failed to retrieve helpers version file", e);
      // remote helpers version is unavailable
      return true;
    }
  }

  private static String getLocalVersion() {
    // The local version is the running IDE's build string, so any IDE update causes the helpers to
    // be uploaded again.
    return ApplicationInfo.getInstance().getBuild().asString();
  }

  @Nullable
  private static TransferOperation writeHelpersVersion(@NotNull final RemoteConnection connection, @NotNull final String remoteHelpersPath)
    throws FileSystemException {
    // The target is resolved when the operation is built, but created and written only when the
    // batch executes it.
    final FileObject target = getVersionFileObject(connection, remoteHelpersPath);
    return new TransferOperation() {
      public String getProgressText(ExecutionContext context) {
        return "Writing version file";
      }

      public String getDetailedText(ExecutionContext context) {
        return "Writing to " + target.getName();
      }

      public void execute(ExecutionContext context) throws FileSystemException {
        // Creates the version file when absent; otherwise its content is written again from the
        // start.
        if (!target.exists()) {
          target.createFile();
        }

        // The writer is closed in the finally block, so the remote output stream is closed even if
        // printing fails.
        PrintWriter pw = new PrintWriter(target.getContent().getOutputStream());
        try {
          pw.print(getLocalVersion());
        }
        finally {
          pw.close();
        }
      }

      @NotNull
      public String getErrorMessage(ExecutionContext context, @NotNull String error) {
        return "Can't write helpers version";
      }

      // Local moves do not apply to this operation, so the hook does nothing.
      public void onLocalMove(final FileObject from, final FileObject to) throws FileSystemException {
      }
    };
  }

  private static FileObject getVersionFileObject(@NotNull final RemoteConnection connection, @NotNull final String remoteHelpersPath)
    throws FileSystemException {
    return connection.resolveRoot().resolveFile(remoteHelpersPath).resolveFile(VERSION_FILE);
  }

  @NotNull
  private static List<DeploymentPathMapping> createMapping(@NotNull final Collection<String> paths, @NotNull final String remotePath) {
    // Collections2.transform gives a lazy view; copying it into a new list builds each mapping
    // once and returns an independent list.
    Collection<DeploymentPathMapping> mappings = Collections2.transform(paths, new Function<String, DeploymentPathMapping>() {
      public DeploymentPathMapping apply(final String localPath) {
        DeploymentPathMapping mapping = new DeploymentPathMapping();
        mapping.setLocalPath(localPath);
        mapping.setDeployPath(remotePath);
        return mapping;
      }
    });

    return Lists.newArrayList(mappings);
  }

  /**
   * Cancellation is checked and progress text set through the context's indicator, while the
   * fraction goes to the given indicator. Example: with four operations, the fraction is 0.25
   * after the first and 0.75 after the third. An empty list runs no loop body, so no division
   * takes place and the fraction is left unchanged.
   */
  public static void executeOperationsBatch(@NotNull ProgressIndicator indicator,
                                            RemoteSdkExecutionContext ec,
                                            List<? extends TransferOperation> ops) throws FileSystemException {
    int done = 0;
    for (TransferOperation op : ops) {
      ec.getProgressIndicator().checkCanceled();
      ec.getProgressIndicator().setText(op.getProgressText(ec));

      op.execute(ec);

      indicator.setFraction(((double)++done) / ops.size());
    }
  }

  @NotNull
  protected String[] getAdditionalExcludePatterns() {
    return ArrayUtilRt.EMPTY_STRING_ARRAY;
  }

  public boolean isTransferTaskModal() {
    return myTransferTaskModal;
  }

  public void setTransferTaskModal(boolean transferTaskModal) {
    myTransferTaskModal = transferTaskModal;
  }

  /**
   * Subclass hook: the returned paths are set as the deployable's excluded paths before scanning.
   * The default excludes nothing.
   */
  protected List<ExcludedPath> getExcludedHelpersPaths(Collection<String> paths) {
    return Lists.newArrayList();
  }

  /**
   * Minimal ExecutionContext for helper uploads. Counters, console output, balloons, selection and
   * per-file progress are ignored, and it reports itself as a multiple-operation, non-cancellable
   * custom deployment without revision tracking.
   */
  protected final class RemoteSdkExecutionContext implements ExecutionContext {
    @Nullable
    private final Project myProject;
    private final ProgressIndicator myProgressIndicator;
    private final PublishConfig myPublishConfig;
    private final Deployable myWebServerConfig;
    private final RemoteConnection myConnection;

    /**
     * Tri-state: null means no choice has been made, so promptForOverwrite uses the timestamp
     * check. A set value is returned as is.
     */
    private Boolean myPromptForOverwrite = null;
    private boolean myServerSideModification = true;

    private RemoteSdkExecutionContext(@Nullable Project project,
                                      ProgressIndicator progressIndicator,
                                      Deployable webServerConfig,
                                      RemoteConnection connection) {
      myProject = project;
      myProgressIndicator = progressIndicator;
      myWebServerConfig = webServerConfig;
      myConnection = connection;

      // Built per context, so settings changed through getConfig, such as path mappings, last only
      // for one upload.
      myPublishConfig = new PublishConfig(project);
      // compare timestamps before overwriting remote files
      myPublishConfig.setPromptOnRemoteOverwrite(PublishConfig.PromptOnRemoteOverwrite.CHECK_TIMESTAMP);
      // exclude standard exclude masks and those required by helpers
      myPublishConfig.setExcludeMask(
        StringUtil.join(ArrayUtil.mergeArrays(PublishConfig.DEFAULT_EXCLUDES, getAdditionalExcludePatterns()), ";"));
    }

    public PublishConfig getConfig() {
      return myPublishConfig;
    }

    public void incCounter(final String counterTitle) {
    }

    public void incBytesTransmitted(final long bytes) {
    }

    public void console(final String text, final ConsoleViewContentType type) {
    }

    public boolean isMultipleOperations() {
      return true;
    }

    public void showBalloon(final String text, final MessageType messageType) {
    }

    public void setPromptForOverwrite(final boolean promptForOverwrite) {
      myPromptForOverwrite = promptForOverwrite;
    }

    public boolean promptForOverwrite(@Nullable FileObject source, @NotNull FileObject target) throws IOException {
      if (myPromptForOverwrite != null) {
        return myPromptForOverwrite;
      }

      // Without an explicit setting, the answer is true exactly when the target is not up to date
      // against the source for this server.
      return !TransferOperation.isUpToDate(source, target, getServer());
    }

    public ProgressIndicator getProgressIndicator() {
      return myProgressIndicator;
    }

    public void addAffectedRoot(final FileName path, final boolean dir) {
      // do nothing
    }

    public boolean isServerSideModification() {
      return myServerSideModification;
    }

    public void setServerSideModification(final boolean isServerSideModification) {
      myServerSideModification = isServerSideModification;
    }

    public Deployable getServer() {
      return myWebServerConfig;
    }

    public FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean rebuild) throws FileSystemException {
      // The remote file is resolved through the context's connection and deployable. A rebuild
      // request goes through the deployment refresh utility, and otherwise the file object's own
      // cache is refreshed.
      FileObject remoteDirectory = PublishUtils.findFile(myConnection, path, myWebServerConfig);
      if (rebuild) {
        DeploymentPathUtils.refreshRemoteFile(remoteDirectory, this);
      }
      else {
        remoteDirectory.refresh();
      }
      return remoteDirectory;
    }

    public boolean isTolerateSetPermissionsErrors() {
      // Permission-setting errors on uploaded files are tolerated rather than failing the
      // transfer.
      return true;
    }

    @Nullable
    public Project getProject() {
      return myProject;
    }

    public boolean isCancellable() {
      return false;
    }

    public void scheduleForSelection(final WebServerConfig.RemotePath path, final Object source) {
    }

    public void setCurrentFileFraction(final double fraction) {
    }

    public void setIgnoreOverwritingStrategy(@NotNull IgnoreOverwritingStrategy strategy) {
    }

    public DeploymentMode getDeploymentMode() {
      return DeploymentMode.CUSTOM;
    }

    public DeploymentRevisionTracker getRevisionTracker() {
      return DeploymentRevisionTracker.DEAF;
    }
  }

  /**
   * Supplies the remote helpers path that holds the version file, prepares file transfer settings
   * for each temporary deployable, and stores the checked flag that uploadHelpers reads and
   * doCopyHelpers sets after an upload with no errors.
   */
  public interface HelpersTransferConfig {
    @NotNull
    String getHelpersPath();

    void createFileTransferConfig(@NotNull CredentialsDeployable deployable);

    boolean isHelpersVersionChecked();

    void setHelpersVersionChecked(boolean helpersVersionChecked);
  }
}
