// Stand-in for the IDE platform.
package com.intellij.ssh.channels;

import java.io.InputStream;
import java.io.OutputStream;

/** A command running on the server. */
public interface ExecChannel {
  boolean getHasPty();
  InputStream getInputStream();
  InputStream getErrorStream();
  OutputStream getOutputStream();
  boolean isClosed();
  int getExitStatus();
  void disconnect();
}
