/*
 * Static helpers that copy SSH connection settings between remote SDK credentials, deployment
 * server configs and deployables, test SSH connections, and prepare a remote interpreter's helpers
 * directory over SFTP. Connection tests call doTestConnection either directly or through a pooled
 * thread. testConnectionAndCreateHelpersPath runs checkInterpreterAndCreateHelpersDir inside a
 * cancellable modal task and gets its outcome back through shared Ref holders for an error and a
 * result. The SFTP-based check takes over the channel it is given and disconnects it on every
 * exit. Other helpers start remote commands, capture their output and open remote file browsing
 * dialogs.
 */
package com.jetbrains.plugins.remotesdk;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.intellij.credentialStore.Credentials;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCancelledException;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteFile;
import com.intellij.remote.RemoteSdkCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SshPasswordProvider;
import com.intellij.ssh.SshTransportException;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.ssh.interaction.RemoteProcessUserInfo;
import com.intellij.ssh.process.CapturingSshProcessHandler;
import com.intellij.ssh.process.CommandLineUtil;
import com.intellij.ssh.process.SshExecProcess;
import com.intellij.util.EventDispatcher;
import com.intellij.util.ObjectUtils;
import com.intellij.util.concurrency.Semaphore;
import com.intellij.util.ui.EdtInvocationManager;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.transport.JschProcess;
import com.jetbrains.plugins.remotesdk.transport.SshRemoteSession;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserDialog;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JTextField;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @noinspection deprecation
 */
public class RemoteSdkUtil {

  private static final Logger LOG = Logger.getInstance(RemoteSdkUtil.class);
  /**
   * Name of the environment variable that createRemoteProcess sets to "1" before it builds the
   * command string.
   */
  @NonNls
  private static final String JETBRAINS_REMOTE_RUN = "JETBRAINS_REMOTE_RUN";

  private RemoteSdkUtil() {
  }

  /**
   * Copies only the host, port, auth type and private key file; user name, password and passphrase
   * are left untouched on the target.
   */
  public static void copyData(@NotNull final RemoteCredentials from, @NotNull final RemoteCredentialsVerifiableHolder to) {
    to.setHost(from.getHost());
    to.setLiteralPort(from.getLiteralPort());
    to.setAuthType(from.getAuthType());
    to.setPrivateKeyFile(from.getPrivateKeyFile());
  }

  /**
   * Overwrites the server's file transfer settings so it becomes a non-anonymous SFTP server for
   * the same host and port. It then passes the user name and the secret that matches the auth type
   * to the credential helper, which keeps them in memory only unless the matching store flag is
   * set.
   */
  public static void createFromRemoteCredentials(@NotNull final WebServerConfig server, @NotNull final RemoteCredentials data) {
    final FileTransferConfig config = server.getFileTransferConfig();
    config.setAccessType(AccessType.SFTP);

    config.setHost(data.getHost());
    config.setLiteralPort(data.getLiteralPort());
    config.setAnonymous(false);
    config.setAuthType(data.getAuthType());
    config.setPrivateKeyFile(data.getPrivateKeyFile());

    WebDeploymentCredentialHelper.saveCredentials(server, data.getUserName(), getDataPassword(data), isMemoryOnly(data));
  }

  /**
   * Chooses the secret that goes with the auth type: the password for PASSWORD, the passphrase for
   * KEY_PAIR and null for any other type, so at most one secret is ever passed on.
   */
  private static @Nullable String getDataPassword(@NotNull final RemoteCredentials data) {
    switch (data.getAuthType()) {
      case PASSWORD:
        return data.getPassword();
      case KEY_PAIR:
        return data.getPassphrase();
      default:
        return null;
    }
  }

  /**
   * True means the secret must not be persisted. PASSWORD and KEY_PAIR follow the inverse of their
   * store flags, and every other auth type falls through to true.
   */
  private static boolean isMemoryOnly(@NotNull final RemoteCredentials data) {
    switch (data.getAuthType()) {
      case PASSWORD:
        return !data.isStorePassword();
      case KEY_PAIR:
        return !data.isStorePassphrase();
    }
    return true;
  }

  /**
   * A missing credentials object gives a null user name and a null secret. The secret goes into
   * the passphrase for KEY_PAIR or the password for PASSWORD, and for other auth types neither
   * field is written. The key file and auth type are copied last, whatever the type.
   */
  public static void initRemoteSdkData(@NotNull RemoteSdkCredentials data, @NotNull Deployable deployable) {
    data.setHost(deployable.getHost());
    data.setLiteralPort(deployable.getLiteralPort());
    Credentials credentials = deployable.getCredentials();
    data.setUserName(credentials == null ? null : credentials.getUserName());

    String passwordOrPassphrase = credentials == null ? null : credentials.getPasswordAsString();
    if (deployable.getAuthType() == AuthType.KEY_PAIR) {
      data.setPassphrase(passwordOrPassphrase);
    }
    else if (deployable.getAuthType() == AuthType.PASSWORD) {
      data.setPassword(passwordOrPassphrase);
    }

    data.setPrivateKeyFile(deployable.getPrivateKeyFile());
    data.setAuthType(deployable.getAuthType());
  }

  @NotNull
  public static List<WebServerConfig> getSftpServerList() {
    // Same filtered list, with a null project passed to the config manager.
    return getSftpServerList(null);
  }

  @NotNull
  public static List<WebServerConfig> getSftpServerList(final @Nullable Project project) {
    // Flattens the grouped servers and keeps only those whose file transfer access type is SFTP,
    // returning a new list.
    final List<WebServerConfig> config = GroupedServersConfigManager.getInstance(project).getFlattenedServers();
    Predicate<WebServerConfig> filter = new Predicate<WebServerConfig>() {
      @Override
      public boolean apply(@Nullable WebServerConfig input) {
        return input.getFileTransferConfig().getAccessType() == AccessType.SFTP;
      }
    };
    return Lists.newArrayList(Iterables.filter(config, filter));
  }

  public static boolean testConnectionAndCreateHelpersPath(@Nullable final Project project, @NotNull final RemoteSdkCredentials data, final String title)
    throws RemoteCancelledException, FileSystemException {
    // Overload without an update callback. Because the callback is null, the inner check skips the
    // interpreter and helpers checks, so only opening the SFTP channel is tested.
    return testConnectionAndCreateHelpersPath(project, data, title, null);
  }

  /**
   * Chooses how to block by thread: on the event dispatch thread the test runs in place, and
   * elsewhere it runs on a pooled thread with a bounded wait. Each path logs what it catches and
   * returns false.
   */
  public static boolean testConnection(@Nullable final Project project,
                                       @NotNull final RemoteCredentials data) {
    if (EdtInvocationManager.getInstance().isEventDispatchThread()) {
      return testConnectionFromEDT(project, data);
    }
    else {
      return testConnectionFromNonEDT(project, data);
    }
  }

  public static final long TEST_CONNECTION_POLL_TIMEOUT = 100L;

  /**
   * In seconds; used as the SSH connect timeout and, in testConnectionFromNonEDT, also as the wait
   * on the pooled future.
   */
  public static final long TEST_CONNECTION_TIMEOUT = 10L;

  /**
   * Runs the connection attempt on the calling thread, bounded by the 10-second connect timeout;
   * runtime exceptions are logged and reported as false.
   */
  private static  boolean testConnectionFromEDT(@Nullable final Project project,
                                                @NotNull final RemoteCredentials data) {
    try {
      //noinspection SSBasedInspection
      return doTestConnection(project, data, TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
    } catch (RuntimeException e) {
      LOG.warn(e);
    }
    return false;
  }

  private static boolean testConnectionFromNonEDT(@Nullable final Project project,
                                                  @NotNull final RemoteCredentials data) {
    // The pooled task and this wait share the same 10-second budget, so a connect that uses its
    // full timeout can still raise TimeoutException here, which is logged and returns false. The
    // pooled task itself is not cancelled.
    final Future<Boolean> result =
      ApplicationManager.getApplication().executeOnPooledThread(() -> doTestConnection(project, data, TEST_CONNECTION_TIMEOUT,
                                                                                       TimeUnit.SECONDS));
    try {
      return result.get(TEST_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
    }
    catch (InterruptedException e) {
      LOG.warn(e);
    }
    catch (ExecutionException e) {
      LOG.warn(e);
    }
    catch (TimeoutException e) {
      LOG.warn(e);
    }
    return false;
  }

  public static boolean doTestConnection(@Nullable final Project project, @NotNull final RemoteCredentials data,
                                         final long timeout, @NotNull final TimeUnit timeUnit) {
    try {
      // Builds a connection from the credentials and reports whether connect left it connected; a
      // transport failure counts as false rather than being thrown.
      ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(data, project);
      return connectionBuilder.connect(timeout, timeUnit).isConnected();
    }
    catch (SshTransportException ignored) {
      return false;
    }
  }

  public static boolean testConnectionAndCreateHelpersPath(@Nullable final Project project, @NotNull final RemoteSdkCredentials data,
                                                           String title, @Nullable final RemoteSdkUpdatedCallback updatedCallback)
    throws FileSystemException, RemoteCancelledException {

    // Shared by the worker thread, the task callbacks and this method. Error holds the failure
    // recorded by any of them. Result starts false, so a run that never reaches the success path
    // returns false.
    final Ref<Exception> error = new Ref<>();
    final Ref<Boolean> result = new Ref<>();
    result.set(false);

    Task.Modal task = new Task.Modal(project, title, true) {
      @Override
      public void run(@NotNull ProgressIndicator pi) {
        // The semaphore starts closed and the worker releases it in finally, so the wait loop
        // below ends whether the check succeeds or throws.
        final Semaphore done = new Semaphore();

        done.down();
        final EventDispatcher<ForceDisconnectListener> forceDisconnectDispatcher =
          EventDispatcher.create(ForceDisconnectListener.class);
        // The check runs off the task thread so that this thread can keep polling for
        // cancellation; the worker writes error and result directly.
        ApplicationManager.getApplication().executeOnPooledThread(() -> {
          try {
            pi.setText("Connecting to " + data.getHost() + "...");

            checkInterpreterAndCreateHelpersDir(project, data, error, result, updatedCallback);
          }
          finally {
            done.up();
          }
        });

        // wait either for done signal or cancel check
        try {
          // Polls every 100 ms. checkCanceled throws once the user cancels, which ends the wait
          // while the worker is left running, and onCancel then records the cancellation error.
          while (!done.waitFor(100)) {
            pi.checkCanceled();
          }
        }
        finally {
          // Runs on every exit from the wait, whether it ended normally or by cancellation.
          forceDisconnectDispatcher.getMulticaster().forceDisconnect();
        }
      }

      @Override
      public void onCancel() {
        // The outer method later rethrows this cancellation exception unchanged.
        error.set(new RemoteCancelledException("Connection was canceled."));
      }

      @Override
      public void onThrowable(@NotNull Throwable err) {
        // Throwables that are not Exceptions, such as errors, are wrapped so they fit the
        // Exception ref.
        Exception ex = ObjectUtils.tryCast(err, Exception.class);
        if (ex == null) {
          ex = new Exception(err);
        }
        error.set(ex);
      }
    };

    // Without a current indicator, the progress manager runs the task on the event dispatch thread
    // and this call waits for it. With an indicator, the run body is called directly with that
    // indicator, so onCancel and onThrowable are not invoked and a cancellation propagates as the
    // indicator's exception.
    if (!ProgressManager.getInstance().hasProgressIndicator()) {
      UIUtil.invokeAndWaitIfNeeded((Runnable)() -> ProgressManager.getInstance().run(task));
    }
    else {
      task.run(ProgressManager.getInstance().getProgressIndicator());
    }

    // Maps the recorded error: cancellation and FileSystemException pass through unchanged, and
    // anything else is wrapped in a FileSystemException with the original as its cause.
    if (!error.isNull()) {
      Exception exception = error.get();
      if (exception instanceof RemoteCancelledException) {
        throw (RemoteCancelledException)exception;
      }
      if (exception instanceof FileSystemException) {
        throw (FileSystemException)exception;
      }
      throw new FileSystemException("Exception:", exception);
    }

    return result.get();
  }

  /**
   * Opens an SFTP channel with connection timeout 0 and 60 for opening the channel, then hands it
   * to the channel overload, which disconnects it. Any failure while opening or checking,
   * including giving up on creating the helpers directory, is stored in error as a
   * CustomFileSystemException and returns false.
   */
  public static boolean checkInterpreterAndCreateHelpersDir(@Nullable Project project, @NotNull final RemoteSdkCredentials sdkCredentials,
                                                            @NotNull Ref<? super Exception> error, @NotNull Ref<? super Boolean> result,
                                                            @Nullable RemoteSdkUpdatedCallback updateCallback) {
    try {
      SftpChannel channel =
        RemoteCredentialsUtil.connectionBuilder(sdkCredentials, project).withConnectionTimeout(0).openSftpChannel(60);
      return checkInterpreterAndCreateHelpersDir(sdkCredentials, error, result, updateCallback, channel);
    }
    catch (Exception e) {
      error.set(new CustomFileSystemException(e.getMessage(), e));
      return false;
    }
  }

  /**
   * @deprecated use {@link #checkInterpreterAndCreateHelpersDir(RemoteSdkCredentials, Ref, Ref, RemoteSdkUpdatedCallback, SftpChannel)}
   */
  @Deprecated
  public static boolean checkInterpreterAndCreateHelpersDir(@NotNull final RemoteSdkCredentials sdkCredentials,
                                                            @NotNull Ref<? super Exception> error, @NotNull Ref<? super Boolean> result,
                                                            @Nullable RemoteSdkUpdatedCallback updateCallback,
                                                            SshRemoteSession session) {
    try {
      SftpChannel sftp = session.sftp();
      return checkInterpreterAndCreateHelpersDir(sdkCredentials, error, result, updateCallback, sftp);
    }
    catch (Exception e) {
      error.set(new CustomFileSystemException(e.getMessage(), e));
      return false;
    }
  }

  /**
   * Validates the remote interpreter and helpers directory only when an update callback is given;
   * with a null callback it just sets result to true. Validation failures are reported through
   * error plus a false return. Exceptions from the SFTP calls propagate after the channel is
   * disconnected in finally.
   */
  public static boolean checkInterpreterAndCreateHelpersDir(@NotNull final RemoteSdkCredentials sdkCredentials,
                                                            @NotNull Ref<? super Exception> error, @NotNull Ref<? super Boolean> result,
                                                            @Nullable RemoteSdkUpdatedCallback updateCallback,
                                                            @NotNull SftpChannel sftpChannel)
    throws SshTransportException{
    try {
      String interpreterPath = sdkCredentials.getInterpreterPath();
      String pathForHelpers = sdkCredentials.getHelpersPath();
      if (updateCallback != null) {
        RemoteFileObject fileObject = sftpChannel.file(interpreterPath);
        // A missing interpreter and a directory at that path are both rejected.
        if (!fileObject.exists() || fileObject.isDir()) {
          error.set(new CustomFileSystemException("Interpreter '" + interpreterPath + "' doesn't exist on remote server"));
          return false;
        }
        if (StringUtil.isEmpty(pathForHelpers)) {
          // Example: a home of /home/u and a default name h give /home/u/h. Storing it now fixes
          // the base name that the catch block builds its suffixes from.
          String path = new RemoteFile(sftpChannel.getHome(), sdkCredentials.getDefaultHelpersName()).getPath();
          sdkCredentials.setHelpersPath(path);
          int i = 0;
          while (true) {
            ProgressManager.checkCanceled();
            fileObject = sftpChannel.file(path);
            // An existing directory is reused as it is. A missing path, or a regular file at that
            // path, leads to an mkdir attempt.
            if (!fileObject.exists() || !fileObject.isDir()) {
              try {
                fileObject.mkdir();
                // The stored helpers path changes only once a directory has been created or found.
                // Until then it keeps the base name, which the suffix logic in the catch block
                // depends on.
                sdkCredentials.setHelpersPath(path);
              }
              catch (Exception e) {
                // Each failure moves to the next suffix on the base name: base_1, base_2 and so
                // on. Once i exceeds MAX_CREATE_DIR_ATTEMPTS the exception is rethrown, so at most
                // six mkdir calls happen: the base name, then base_1 through base_5.
                i++;
                path = sdkCredentials.getHelpersPath() + "_" + i;
                if (i > MAX_CREATE_DIR_ATTEMPTS) {
                  throw e;
                }
                continue;
              }
            }
            sdkCredentials.setHelpersPath(path);
            break;
          }
          // The callback fires only when a helpers path was generated here, and it receives
          // credentials already updated with the chosen path.
          updateCallback.updated(sdkCredentials);
        }
        else {
          // A configured helpers path must already exist as a directory; it is never created.
          fileObject = sftpChannel.file(pathForHelpers);
          if (!fileObject.exists() || !fileObject.isDir()) {
            error.set(new CustomFileSystemException("Directory '" + pathForHelpers + "' doesn't exist on remote server"));
            return false;
          }
        }
      }
      result.set(true);
      return true;
    }
    finally {
      // Disconnects on every exit, including early false returns and exceptions.
      sftpChannel.disconnect();
    }
  }

  /**
   * Returns true when bit 0x80 of the file's mode (owner write in POSIX permission bits) is set
   * and the file is not owned by uid 0. A failure while reading the file gives false, while a
   * failure to connect at all gives true. The SFTP channel is disconnected once the file check is
   * done.
   */
  public static boolean ensureCanWriteFile(@NotNull ConnectionOwner connectionOwner, @NotNull final RemoteSdkCredentials data,
                                           @NotNull final String path) {
    try {
      // Password prompts for this connection go through the given connection owner.
      SshPasswordProvider userInfo = new RemoteProcessUserInfo(connectionOwner, data, null);
      SftpChannel sftp = RemoteCredentialsUtil.connectionBuilder(data)
        .withSshPasswordProvider(userInfo).withConnectionTimeout(60).openSftpChannel(60);
      try {
        RemoteFileObject fileObject = sftp.file(path);
        return (fileObject.getPermissions() & 0x80) != 0 && fileObject.getUId() != 0;
      }
      catch (Exception ignored) {
        return false;
      }
      finally {
        sftp.disconnect();
      }
    }
    catch (Exception ignored) {
      return true;
    }
  }

  /**
   *
   * @param allocatePty {@link SshRemoteSession#exec(String, int, boolean)}
   */
  @Deprecated
  @NotNull
  public static JschProcess createRemoteProcess(@NotNull SshRemoteSession runProcessSession, @NotNull GeneralCommandLine commandLine,
                                                boolean allocatePty, boolean askForSudo, boolean changeDir) throws RemoteSdkException {
    try {
      // Set before the command string is built, so the env wrapping below includes it.
      commandLine.getEnvironment().put(JETBRAINS_REMOTE_RUN, "1");
      String command = commandLine.getCommandLineString();
      // Env wrapping and sudo apply only when the executable path is not a Windows path.
      if (!RemoteFile.isWindowsPath(commandLine.getExePath())) {
        command = CommandLineUtil.addEnvCommand(commandLine, command);
        if (askForSudo) {
          // 'sudo' requires shell, so use JschProcess (Jsch.exec command) instead of Jsch shell
          // (to support interactive password input for 'sudo')
          command = "sudo -S -p '' " + command;
        }
      }
      // Example: workdir /work with sudo gives "cd /work; sudo -S -p '' " followed by the
      // env-wrapped command. The cd prefix is added last, so it runs before sudo. The directory is
      // rewritten in the path style of the system detected from the executable path.
      if (changeDir && commandLine.getWorkDirectory() != null) {
        String workingDir = commandLine.getWorkDirectory().getPath();

        workingDir = RemoteFile.detectSystemByPath(commandLine.getExePath()).createRemoteFile(workingDir).getPath();
        command = "cd " + workingDir + "; " + command;
      }
      final JschProcess process = runProcessSession.exec(command, 60, allocatePty);
      // With sudo -S the password is read from standard input, so it is written right after the
      // process starts; -p '' keeps the prompt empty.
      if (askForSudo) {
        RemoteCredentialsUtil.sendRootPasswordToProcessStdin(process);
      }
      return process;
    }
    catch (Exception e) {
      // Every failure, including one from sending the password, becomes a RemoteSdkException that
      // keeps the original message and cause.
      throw new RemoteSdkException(e.getMessage(), e);
    }
  }

  @Deprecated
  public static SshRemoteSession createRemoteSession(@Nullable final Project project, @NotNull final RemoteCredentials data)
    throws RemoteSdkException {
    // Uses a connection owner that reports through dialog messages, and no progress indicator.
    return new SshRemoteSession(ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project), data, (ProgressIndicator)null);
  }

  /**
   * Wraps the credentials in a deployable named "Remote host". The connection-test and browse
   * helpers use it for validation and dialog titles.
   */
  public static CredentialsDeployable createDeployable(RemoteCredentials data) {
    CredentialsDeployable config = new CredentialsDeployable(data);
    config.setName("Remote host");
    return config;
  }

  /**
   * For a RemoteSdkCredentials argument this overload is a more specific match than the
   * RemoteCredentials one. It validates first and then tests through
   * testConnectionAndCreateHelpersPath with no project and no callback. Result dialogs are shown
   * directly on the calling thread.
   */
  public static boolean testConnection(@NotNull final Component component, RemoteSdkCredentials data, final boolean reportOnSuccess) {
    final Deployable config = createDeployable(data);
    final String title = WDBundle.message("test.connection", config.getAccessType().getTitle());
    String error;
    String validationInfo = config.validateFastInternal();
    if (validationInfo != null) {
      error = validationInfo;
    }
    else {
      try {
        error = testConnectionAndCreateHelpersPath(null, data, title) ? null : "Connection failed";
      }
      catch (FileSystemException e) {
        // The exception's message, capitalized, becomes the error text.
        error = StringUtil.capitalize(PublishUtils.getMessage(e, false));
      }
      catch (RemoteCancelledException e) {
        error = "Connection was cancelled";
      }
    }
    if (error == null) {
      if (reportOnSuccess) {
        Messages.showInfoMessage(component, WDBundle.message("connection.to.successful", data.getHost()), title);
      }
      return true;
    }
    else {
      Messages.showErrorDialog(component, WDBundle.message("connection.to.failed", data.getHost(), error), title);
      return false;
    }
  }

  /**
   * Validates first, then runs the thread-aware testConnection. Dialogs are posted through
   * invokeLaterIfNeeded, so off the event dispatch thread this method may return before the dialog
   * appears.
   */
  public static boolean testConnection(@NotNull final Component component, RemoteCredentials data, final boolean reportOnSuccess) {
    final Deployable config = createDeployable(data);
    final String title = WDBundle.message("test.connection", config.getAccessType().getTitle());
    final String error;
    String validationInfo = config.validateFastInternal();
    if (validationInfo != null) {
      error = validationInfo;
    }
    else {
      error = testConnection(null, data) ? null : "Connection failed";
    }
    if (error == null) {
      if (reportOnSuccess) {
        UIUtil.invokeLaterIfNeeded(() -> Messages.showInfoMessage(component, WDBundle.message("connection.to.successful", data.getHost()), title));
      }
      return true;
    }
    else {
      UIUtil.invokeLaterIfNeeded(() -> Messages.showErrorDialog(component, WDBundle.message("connection.to.failed", data.getHost(), error), title));
      return false;
    }
  }

  public static ServerBrowserDialog showBrowseRemoteDialog(@NotNull final String title,
                                                           @NotNull final JTextField field,
                                                           final boolean foldersOnly,
                                                           @NotNull final Deployable deployable) {

    // The initial remote path is taken from the field's current text.
    final WebServerConfig.RemotePath initialPath = new WebServerConfig.RemotePath(field.getText());
    // The project is looked up from the field's data context; when none is found, the dialog is
    // parented to the field instead.
    Project project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(field));
    ServerBrowserDialog dialog;
    if (project != null) {
      dialog = new ServerBrowserDialog(project,
                                       deployable,
                                       title,
                                       foldersOnly,
                                       FileTransferConfig.Origin.Default,
                                       initialPath);
    }
    else {
      // DataContext is not ready yet
      dialog = new ServerBrowserDialog(field,
                                       deployable,
                                       title,
                                       foldersOnly,
                                       FileTransferConfig.Origin.Default,
                                       initialPath);
    }
    dialog.show();
    return dialog;
  }

  @SuppressWarnings("deprecation")
  @NotNull
  public static RemoteTransfer.HelpersTransferConfig newHelpersTransferConfigFromRemoteCredentials(@NotNull final RemoteSdkCredentials myRemoteSdkCredentials) {
    // Each getter and setter reads or writes the given credentials directly. A helpers path set
    // elsewhere, for example by checkInterpreterAndCreateHelpersDir, is therefore seen here, and
    // the version-checked flag is stored back into the credentials.
    return new RemoteTransfer.HelpersTransferConfig() {
      @Override
      @NotNull
      public String getHelpersPath() {
        return myRemoteSdkCredentials.getHelpersPath();
      }

      @Override
      public final void createFileTransferConfig(@NotNull CredentialsDeployable deployable) {
        // Resets the deployable from the credentials instead of building a separate config.
        deployable.resetCredentials(myRemoteSdkCredentials);
      }

      @Override
      public boolean isHelpersVersionChecked() {
        return myRemoteSdkCredentials.isHelpersVersionChecked();
      }

      @Override
      public void setHelpersVersionChecked(boolean helpersVersionChecked) {
        myRemoteSdkCredentials.setHelpersVersionChecked(helpersVersionChecked);
      }
    };
  }

  @NotNull
  public static ProcessOutput getProcessOutput(@Nullable Project project,
                                               @NotNull RemoteSdkCredentials data,
                                               @NonNls GeneralCommandLine command) throws RemoteSdkException {
    ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(data, project);
    RemoteSdkSessionUtil.checkConnectionInBackground(connectionBuilder);
    // The command runs without changing directory and without a pseudo-terminal. runProcess blocks
    // until the process ends and returns its captured output.
    SshExecProcess process = RemoteCredentialsUtil.processBuilder(connectionBuilder, command)
      .withChangeDir(false)
      .withAllocatePty(false)
      .start();
    CapturingSshProcessHandler handler = new CapturingSshProcessHandler(process, null, command.getCommandLineString());
    return handler.runProcess();
  }

  /**
   * Returns the chosen path only when the dialog is closed with OK and a path is selected;
   * otherwise returns null.
   */
  @Nullable
  public static String chooseRemoteFile(@NotNull Project project, @NotNull RemoteCredentials credentials, boolean foldersOnly) {
    Deployable deployable = RemoteSdkUtil.createDeployable(credentials);
    final ServerBrowserDialog dialog = new ServerBrowserDialog(project,
                                                               deployable,
                                                               "Choose Remote Path", foldersOnly,
                                                               FileTransferConfig.Origin.Default, null);
    dialog.show();
    if (dialog.isOK()) {
      WebServerConfig.RemotePath path = dialog.getPath();
      if (path != null) {
        return path.path;
      }
    }
    return null;
  }


  /**
   * Retry limit for suffixed helpers directories: with 5, creation gives up on the sixth failed
   * mkdir.
   */
  private static final int MAX_CREATE_DIR_ATTEMPTS = 5;

  /**
   * Passing a callback is what turns on the interpreter and helpers checks in
   * checkInterpreterAndCreateHelpersDir; updated is called only after a new helpers path has been
   * chosen.
   */
  public interface RemoteSdkUpdatedCallback {
    void updated(RemoteSdkCredentials sdkCredentials);
  }

  @NonNls public static final String DEFAULT_PYCHARM_HELPERS_PATH_ON_DOCKER = "/opt/.pycharm_helpers";
}
