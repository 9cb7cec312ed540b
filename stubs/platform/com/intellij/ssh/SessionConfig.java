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
}
