// Stand-in for the IDE platform.
package com.intellij.ssh;

/** A failure of the SSH connection or of a request on it. */
public class SshTransportException extends RuntimeException {
  public SshTransportException(String message) { super(message); }
  public SshTransportException(String message, Throwable cause) { super(message, cause); }
}
