/*
 * Has two static helpers. configConnection builds the platform's SessionConfig from the host, the
 * port, the credentials, and the user info and time-out read from the options. withDefaults
 * returns a clone of the file system options with the session time-out, the connect time-out and
 * the preferred authentications filled in, for the file system library's SFTP provider.
 */
package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.ssh.SessionConfig;
import com.intellij.ssh.SshBackendLibrary;
import com.jetbrains.plugins.webDeployment.connections.platform.PlatformSftpFileSystemConfigBuilder;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.time.Duration;

/** Turns deployment SFTP options into what the SSH libraries take. */
public final class PatchedSftpClientFactory {
  /**
   * This is thirty seconds in milliseconds, used whenever the options carry no platform time-out.
   */
  static final int DEFAULT_TIMEOUT_MS = 30_000;

  private PatchedSftpClientFactory() {
  }

  /** The session settings of the platform SSH library for one server. */
  @NotNull
  public static SessionConfig configConnection(@NotNull String host, int port,
                                               @Nullable char[] userName, @Nullable char[] password,
                                               @NotNull FileSystemOptions options,
                                               @NotNull SshBackendLibrary library) {
    PlatformSftpFileSystemConfigBuilder builder = PlatformSftpFileSystemConfigBuilder.getInstance();
    Integer timeout = builder.getTimeout(options);
    // The char arrays are turned into Strings, and a null array stays null. A missing time-out
    // becomes 30000.
    return new SessionConfig(host, port,
                             userName == null ? null : new String(userName),
                             password == null ? null : new String(password),
                             builder.getUserInfo(options),
                             timeout == null ? DEFAULT_TIMEOUT_MS : timeout,
                             library);
  }

  /**
   * A copy of the options with the session time-out and the preferred authentications set when
   * they are missing; the given options are not changed.
   */
  @NotNull
  static FileSystemOptions withDefaults(@NotNull FileSystemOptions options) {
    FileSystemOptions result = (FileSystemOptions)options.clone();
    SftpFileSystemConfigBuilder builder = SftpFileSystemConfigBuilder.getInstance();
    Integer timeout = PlatformSftpFileSystemConfigBuilder.getInstance().getTimeout(result);
    // A platform time-out always overrides the session time-out; otherwise only a zero value is
    // filled in. For example, a platform time-out of 5000 with a session time-out of 10s gives 5s.
    // With no platform time-out, a zero session time-out becomes 30s, and a 10s one is kept.
    if (timeout != null || builder.getSessionTimeout(result).isZero()) {
      builder.setSessionTimeout(result, Duration.ofMillis(timeout == null ? DEFAULT_TIMEOUT_MS : timeout));
    }
    // The connect time-out follows the same rule and receives the same value as the session
    // time-out.
    if (timeout != null || builder.getConnectTimeout(result).isZero()) {
      builder.setConnectTimeout(result, Duration.ofMillis(timeout == null ? DEFAULT_TIMEOUT_MS : timeout));
    }
    if (builder.getPreferredAuthentications(result) == null) {
      // This is set only when no list is given. JSch tries these methods in list order: public key
      // first, then keyboard-interactive, then password.
      builder.setPreferredAuthentications(result, "publickey,keyboard-interactive,password");
    }
    return result;
  }
}
