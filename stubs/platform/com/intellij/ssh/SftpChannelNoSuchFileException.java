// Stand-in for the IDE platform.
package com.intellij.ssh;

public class SftpChannelNoSuchFileException extends SshTransportException {
  public SftpChannelNoSuchFileException(String message) { super(message); }
}
