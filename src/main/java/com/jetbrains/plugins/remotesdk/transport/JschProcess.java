/*
 * Presents a JSch exec channel as a java.lang.Process, so callers can read output, write input,
 * wait and kill as with a local process. The three streams are taken once at construction and
 * returned as they are. Completion is learned only by checking whether the channel has closed.
 */
package com.jetbrains.plugins.remotesdk.transport;

import com.jcraft.jsch.ChannelExec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A command running on a remote host over a JSch exec channel, seen as a local process. */
public class JschProcess extends Process {
  private final ChannelExec myChannel;
  private final InputStream myInput;
  private final InputStream myError;
  private final OutputStream myOutput;

  public JschProcess(ChannelExec channel) throws IOException {
    myChannel = channel;
    myInput = channel.getInputStream();
    myError = channel.getErrStream();
    myOutput = channel.getOutputStream();
  }

  @Override
  public OutputStream getOutputStream() {
    return myOutput;
  }

  @Override
  public InputStream getInputStream() {
    return myInput;
  }

  @Override
  public InputStream getErrorStream() {
    return myError;
  }

  @Override
  public int waitFor() throws InterruptedException {
    // Polls every 50 ms until the channel closes. An interrupt during the sleep ends the wait with
    // InterruptedException.
    while (!myChannel.isClosed()) {
      Thread.sleep(50);
    }
    return myChannel.getExitStatus();
  }

  @Override
  public int exitValue() {
    // Follows the Process contract: asking for the exit value of a command that still runs throws
    // instead of returning a status.
    if (!myChannel.isClosed()) throw new IllegalThreadStateException("the remote command is still running");
    return myChannel.getExitStatus();
  }

  @Override
  public void destroy() {
    // Only this channel is disconnected, and the SSH session it belongs to stays open.
    myChannel.disconnect();
  }
}
