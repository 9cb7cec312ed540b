// Stand-in for the IDE platform.
package com.intellij.ssh;

public class SftpChannelPermissionDeniedException extends SshTransportException {
  public SftpChannelPermissionDeniedException(String message) { super(message); }
}
