// Stand-in for the IDE platform: runs a remote process to its end, collecting what it writes.
package com.intellij.ssh.process;

import com.intellij.execution.process.ProcessOutput;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CapturingSshProcessHandler {
  private final Process myProcess;
  private final Charset myCharset;
  private final String myCommandLine;

  public CapturingSshProcessHandler(Process process, Charset charset, String commandLine) {
    myProcess = process;
    myCharset = charset != null ? charset : StandardCharsets.UTF_8;
    myCommandLine = commandLine;
  }

  public String getCommandLine() {
    return myCommandLine;
  }

  /** Waits for the process and gives its output and exit code. */
  public ProcessOutput runProcess() {
    ProcessOutput output = new ProcessOutput();
    try {
      Thread errors = new Thread(() -> output.appendStderr(read(myProcess.getErrorStream())), "stderr of " + myCommandLine);
      errors.start();
      output.appendStdout(read(myProcess.getInputStream()));
      errors.join();
      output.setExitCode(myProcess.waitFor());
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      myProcess.destroy();
    }
    return output;
  }

  private String read(InputStream stream) {
    try {
      return new String(stream.readAllBytes(), myCharset);
    }
    catch (IOException e) {
      return "";
    }
  }
}
