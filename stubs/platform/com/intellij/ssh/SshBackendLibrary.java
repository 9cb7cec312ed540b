// Stand-in for the IDE platform.
package com.intellij.ssh;

/** The SSH client libraries the platform can connect with. */
public enum SshBackendLibrary {
  JSCH, SSHJ;

  /** The library connections are made with. */
  public static SshBackendLibrary get() {
    return JSCH;
  }
}
