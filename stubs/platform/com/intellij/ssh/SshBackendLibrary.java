// Stand-in for the IDE platform.
package com.intellij.ssh;

/** The SSH client libraries the platform can connect with. */
public enum SshBackendLibrary {
  JSCH, SSHJ
}
