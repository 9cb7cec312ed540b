// Stand-in for the pty library: a pseudo-terminal process on Unix, wrapping a started process.
package com.pty4j.unix;

import com.pty4j.PtyProcess;
import java.io.InputStream;
import java.io.OutputStream;

public class UnixPtyProcess extends PtyProcess {
  private final Process myProcess;

  public UnixPtyProcess(Process process) {
    myProcess = process;
  }

  /** Sends the hang-up signal; without a real pty the process is asked to end (SIGTERM). */
  public void hangup() {
    myProcess.destroy();
  }

  @Override public OutputStream getOutputStream() { return myProcess.getOutputStream(); }
  @Override public InputStream getInputStream() { return myProcess.getInputStream(); }
  @Override public InputStream getErrorStream() { return myProcess.getErrorStream(); }
  @Override public int waitFor() throws InterruptedException { return myProcess.waitFor(); }
  @Override public int exitValue() { return myProcess.exitValue(); }
  @Override public boolean isAlive() { return myProcess.isAlive(); }
  @Override public void destroy() { myProcess.destroyForcibly(); }
}
