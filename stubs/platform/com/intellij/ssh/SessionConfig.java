// Stand-in for the IDE platform.
package com.intellij.ssh;

import com.jcraft.jsch.UserInfo;

/** Where and as whom an SSH session logs in. */
public class SessionConfig {
  public final String host;
  public final int port;
  public final String userName;
  public final String password;
  public final UserInfo userInfo;
  public final int timeoutMs;
  public final SshBackendLibrary library;

  public SessionConfig(String host, int port, String userName, String password, UserInfo userInfo, int timeoutMs, SshBackendLibrary library) {
    this.host = host;
    this.port = port;
    this.userName = userName;
    this.password = password;
    this.userInfo = userInfo;
    this.timeoutMs = timeoutMs;
    this.library = library;
  }

  /** The settings the library connects with, how passwords are asked for, known hosts, keys and the OpenSSH client config. */
  public java.util.Properties sessionSettings;
  public SshPasswordProvider passwordProvider;
  public java.io.File knownHostsFile;
  public com.intellij.ssh.legacy.SftpIdentityInfo[] identities;
  public java.util.function.Supplier<com.jcraft.jsch.agentproxy.Connector> agentConnectorFactory;
  public com.intellij.ssh.config.OpenSSHClientConfig openSshConfig;

  /** The full form; the arguments its callers always pass as null or false ({@code unusedN}) are not kept. */
  public SessionConfig(String userName, String host, int port, String password, java.util.Properties sessionSettings, int timeoutMs,
                       SshPasswordProvider passwordProvider, Object unused8, Object unused9, Object unused10, Object unused11,
                       boolean unused12, java.io.File knownHostsFile, Object unused14,
                       com.intellij.ssh.legacy.SftpIdentityInfo[] identities,
                       java.util.function.Supplier<com.jcraft.jsch.agentproxy.Connector> agentConnectorFactory, Object unused17,
                       SshBackendLibrary library, com.intellij.ssh.config.OpenSSHClientConfig openSshConfig) {
    this(host, port, userName, password, null, timeoutMs, library);
    this.sessionSettings = sessionSettings;
    this.passwordProvider = passwordProvider;
    this.knownHostsFile = knownHostsFile;
    this.identities = identities;
    this.agentConnectorFactory = agentConnectorFactory;
    this.openSshConfig = openSshConfig;
  }
}
