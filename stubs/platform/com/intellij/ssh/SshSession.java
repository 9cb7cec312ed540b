// Stand-in for the IDE platform: a connection to an SSH server, held through an open channel.
package com.intellij.ssh;

import com.intellij.ssh.channels.SftpChannel;

public class SshSession implements AutoCloseable {
  private final SftpChannel channel;
  private volatile boolean closed;

  public SshSession(SftpChannel channel) {
    this.channel = channel;
  }

  public boolean isConnected() {
    return !closed;
  }

  @Override
  public void close() {
    closed = true;
    channel.disconnect();
  }
}
