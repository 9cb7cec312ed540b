// Stand-in for the IDE platform.
package com.intellij.ssh.process;

import com.intellij.ssh.channels.ExecChannel;

import java.io.InputStream;
import java.io.OutputStream;

/** A command on the server seen as a local process. */
public class SshExecProcess extends Process {
  private final ExecChannel myChannel;
  private final boolean myPty;

  public SshExecProcess(ExecChannel channel, boolean pty) {
    myChannel = channel;
    myPty = pty;
  }

  @Override public OutputStream getOutputStream() { return myChannel.getOutputStream(); }
  @Override public InputStream getInputStream() { return myChannel.getInputStream(); }
  @Override public InputStream getErrorStream() { return myChannel.getErrorStream(); }

  @Override
  public int waitFor() throws InterruptedException {
    while (!myChannel.isClosed()) Thread.sleep(20);
    return myChannel.getExitStatus();
  }

  @Override
  public int exitValue() {
    if (!myChannel.isClosed()) throw new IllegalThreadStateException("running");
    return myChannel.getExitStatus();
  }

  @Override
  public void destroy() { myChannel.disconnect(); }
}
