// Stand-in for the IDE platform: opens connections and channels to the host of a session configuration through the
// platform's SSH service.
package com.intellij.ssh;

import com.intellij.ssh.channels.SftpChannel;

import java.util.concurrent.TimeUnit;

public class ConnectionBuilder {
  private final SessionConfig config;

  public ConnectionBuilder(SessionConfig config) {
    this.config = config;
  }

  public String getHost() {
    return config.host;
  }

  public int getPort() {
    return config.port;
  }

  public SessionConfig getConfig() {
    return config;
  }

  /** Seconds to wait for the connection (0: no limit). */
  public ConnectionBuilder withConnectionTimeout(int seconds) {
    return this;
  }

  /** Who answers the password and passphrase questions of the login. */
  public ConnectionBuilder withSshPasswordProvider(SshPasswordProvider provider) {
    config.passwordProvider = provider;
    return this;
  }

  /** An SFTP channel to the host; {@code timeoutSeconds} bounds the connecting. */
  public SftpChannel openSftpChannel(int timeoutSeconds) {
    return SshConnectionService.getInstance().failSafeSftp(config, new SftpChannelConfig());
  }

  /** A connection to the host, made within the timeout. */
  public SshSession connect(long timeout, TimeUnit unit) {
    return new SshSession(openSftpChannel((int) unit.toSeconds(timeout)));
  }
}
