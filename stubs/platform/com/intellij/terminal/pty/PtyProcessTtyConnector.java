// Stand-in for the IDE's terminal: connects a terminal to a pty process, reading its output and writing its input.
package com.intellij.terminal.pty;

import com.jediterm.terminal.TtyConnector;
import com.pty4j.PtyProcess;
import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class PtyProcessTtyConnector implements TtyConnector {
  private final PtyProcess myProcess;
  private final Charset myCharset;
  private final Reader myReader;

  public PtyProcessTtyConnector(PtyProcess process, Charset charset) {
    myProcess = process;
    myCharset = charset;
    myReader = new InputStreamReader(process.getInputStream(), charset);
  }

  public PtyProcess getProcess() {
    return myProcess;
  }

  @Override public int read(char[] buf, int offset, int length) throws IOException { return myReader.read(buf, offset, length); }

  @Override public void write(byte[] bytes) throws IOException {
    myProcess.getOutputStream().write(bytes);
    myProcess.getOutputStream().flush();
  }

  @Override public void write(String string) throws IOException { write(string.getBytes(myCharset)); }

  @Override public boolean isConnected() { return myProcess.isAlive(); }

  @Override public int waitFor() throws InterruptedException { return myProcess.waitFor(); }

  @Override public boolean ready() throws IOException { return myReader.ready(); }

  @Override public String getName() { return "Local"; }

  @Override public void close() { myProcess.destroy(); }

  /** Resizes the pty window; there is no real pty here, so nothing changes. */
  public void resize(Dimension termWinSize) {
  }
}
