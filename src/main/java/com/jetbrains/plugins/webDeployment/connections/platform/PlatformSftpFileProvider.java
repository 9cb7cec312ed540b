/*
 * Plugs an SSH-backed SFTP implementation into Commons VFS. When a file system is created, the
 * provider builds an SSH session config from the root name's host and port and the credentials
 * from the options' authenticator. It then opens an SFTP channel and hands it to a
 * PlatformSftpFileSystem. Channels come from two injectable factories: the public constructor
 * binds them to the platform SSH connection service, while the package-private one accepts any
 * pair. The file system also receives a callback that runs one shell command over a fresh exec
 * channel and returns its UTF-8 output, failing on a non-zero exit.
 */
package com.jetbrains.plugins.webDeployment.connections.platform;

import com.intellij.ssh.ExecChannelConfig;
import com.intellij.ssh.SessionConfig;
import com.intellij.ssh.SftpChannelConfig;
import com.intellij.ssh.SshBackendLibrary;
import com.intellij.ssh.SshConnectionService;
import com.intellij.ssh.SshTransportException;
import com.intellij.ssh.channels.ExecChannel;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.ssh.process.SshExecProcess;
import com.jetbrains.plugins.webDeployment.connections.PatchedSftpClientFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.apache.commons.vfs2.Capability;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.UserAuthenticationData;
import org.apache.commons.vfs2.provider.AbstractOriginatingFileProvider;
import org.apache.commons.vfs2.provider.GenericFileName;
import org.apache.commons.vfs2.provider.sftp.SftpFileNameParser;
import org.apache.commons.vfs2.provider.sftp.SftpFileProvider;
import org.apache.commons.vfs2.util.UserAuthenticatorUtils;
import org.jetbrains.annotations.NotNull;

public class PlatformSftpFileProvider extends AbstractOriginatingFileProvider {

  /**
   * Shared with PlatformSftpFileSystem.addCapabilities so provider and file system report the same
   * set; the wrapper keeps either side from changing it.
   */
  static final Collection<Capability> capabilities = Collections.unmodifiableCollection(Arrays.asList(
    Capability.CREATE,
    Capability.DELETE,
    Capability.GET_LAST_MODIFIED,
    Capability.GET_TYPE,
    Capability.LIST_CHILDREN,
    Capability.RANDOM_ACCESS_READ,
    Capability.READ_CONTENT,
    Capability.RENAME,
    Capability.SET_LAST_MODIFIED_FILE,
    Capability.URI,
    Capability.WRITE_CONTENT
  ));

  /**
   * Called once per created file system.
   */
  private final Function<SessionConfig, SftpChannel> mySftpChannelFactory;
  /**
   * Called once per remote command, with the session config and the command text.
   */
  private final BiFunction<SessionConfig, String, ExecChannel> myExecChannelFactory;

  /**
   * Default factory: the service's fail-safe SFTP channel with a default channel config.
   */
  private static SftpChannel serviceSftpChannelFactory(@NotNull SessionConfig sessionConfig) {
    return SshConnectionService.getInstance().failSafeSftp(sessionConfig, new SftpChannelConfig());
  }

  private static ExecChannel serviceExecChannelFactory(@NotNull SessionConfig sessionConfig, @NotNull String shellCommand) {
    return SshConnectionService.getInstance().exec(sessionConfig, ExecChannelConfig.Factory.create(shellCommand));
  }

  public PlatformSftpFileProvider() {
    this(PlatformSftpFileProvider::serviceSftpChannelFactory, PlatformSftpFileProvider::serviceExecChannelFactory);
  }

  /**
   * Package-private so other code can supply its own channel factories. The SFTP name parser makes
   * root names GenericFileName instances, which doCreateFileSystem relies on when it casts.
   */
  PlatformSftpFileProvider(
    Function<SessionConfig, SftpChannel> sftpChannelFactory,
    BiFunction<SessionConfig, String, ExecChannel> execChannelFactory
  ) {
    mySftpChannelFactory = sftpChannelFactory;
    myExecChannelFactory = execChannelFactory;
    setFileNameParser(new SftpFileNameParser());
  }

  @Override
  protected FileSystem doCreateFileSystem(@NotNull final FileName rootName, @NotNull FileSystemOptions fileSystemOptions) throws FileSystemException {
    final GenericFileName root = (GenericFileName) rootName;
    final UserAuthenticationData authData = UserAuthenticatorUtils.authenticate(fileSystemOptions, SftpFileProvider.AUTHENTICATOR_TYPES);
    // Username and password are null when the authenticator supplies none; the SSHJ backend is
    // fixed here.
    SessionConfig sessionConfig = PatchedSftpClientFactory.configConnection(
      root.getHostName(), root.getPort(),
      UserAuthenticatorUtils.getData(authData, UserAuthenticationData.USERNAME, null),
      UserAuthenticatorUtils.getData(authData, UserAuthenticationData.PASSWORD, null),
      fileSystemOptions,
      SshBackendLibrary.SSHJ
    );

    // Working directory precedence: null when the user dir is root, else the home folder override,
    // else the root name's path. A null value makes the file system use the channel's home as its
    // path prefix.
    String workingDirectory = rootName.getPath();
    Boolean userDirIsRoot = PlatformSftpFileSystemConfigBuilder.getInstance().getUserDirIsRoot(fileSystemOptions);
    // Both null (unset) and false fall through to the else branch.
    if (userDirIsRoot == Boolean.TRUE) {
      workingDirectory = null;
    } else {
      String homeFolderOverride = PlatformSftpFileSystemConfigBuilder.getInstance().getHomeFolderOverride(fileSystemOptions);
      if (homeFolderOverride != null) {
        workingDirectory = homeFolderOverride;
      }
    }

    SftpChannel sftpChannel;
    // Only SshTransportException is wrapped into a FileSystemException; other failures from the
    // factory propagate unchanged.
    try {
      sftpChannel = mySftpChannelFactory.apply(sessionConfig);
    } catch (SshTransportException err) {
      throw new FileSystemException("vfs.provider.sftp/connect.error", workingDirectory, err); //NON-NLS code from bundle
    }
    // The lambda captures sessionConfig, so each later command opens its own exec channel with the
    // same connection settings.
    return new PlatformSftpFileSystem(rootName, fileSystemOptions, sftpChannel, workingDirectory, command -> executeCommandOnRemoteHost(sessionConfig, command));
  }

  /**
   * Reads stdout to the end, waits up to two seconds, then checks the exit code. On any
   * IOException or RuntimeException it destroys the process and disconnects the channel before
   * rethrowing; cleanup failures are attached as suppressed exceptions rather than replacing the
   * original.
   */
  private String executeCommandOnRemoteHost(SessionConfig sessionConfig, String command) throws IOException {
    ExecChannel execChannel = myExecChannelFactory.apply(sessionConfig, command);
    Process process = new SshExecProcess(execChannel, execChannel.getHasPty());
    try {
      // Draining the output first means waitFor normally starts after the remote side has closed
      // its stream.
      String result = streamToString(process.getInputStream());
      try {
        // The boolean result is ignored. If the process has not exited after two seconds,
        // exitValue throws IllegalThreadStateException, which the catch below handles like any
        // other failure.
        process.waitFor(2, TimeUnit.SECONDS);
      } catch (InterruptedException err) {
        throw new IOException("Awaiting for exit of `" + command + "` was interrupted", err);
      }
      if (process.exitValue() != 0) {
        throw new IOException("Command `" + command + "` exited with code " + process.exitValue());
      }
      return result;
    } catch (IOException | RuntimeException err) {
      try {
        process.destroy();
        execChannel.disconnect();
      } catch (RuntimeException suppressed) {
        err.addSuppressed(suppressed);
      }
      throw err;
    }
  }

  /**
   * Copies in 4 KiB chunks until read returns -1, closes the stream even if reading fails, and
   * decodes as UTF-8. An empty stream gives "".
   */
  private static String streamToString(@NotNull InputStream stream) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      byte[] buffer = new byte[4096];
      int count;
      while ((count = stream.read(buffer)) >= 0) {
        baos.write(buffer, 0, count);
      }
    } finally {
      stream.close();
    }
    return baos.toString("UTF-8");
  }

  @Override
  public Collection<Capability> getCapabilities() {
    return capabilities;
  }
}
