// Stand-in for the IDE platform: what a finished process wrote and its exit code.
package com.intellij.execution.process;

public class ProcessOutput {
  private final StringBuilder myStdout = new StringBuilder();
  private final StringBuilder myStderr = new StringBuilder();
  private int myExitCode = -1;

  public void appendStdout(String text) {
    myStdout.append(text);
  }

  public void appendStderr(String text) {
    myStderr.append(text);
  }

  public String getStdout() {
    return myStdout.toString();
  }

  public String getStderr() {
    return myStderr.toString();
  }

  public int getExitCode() {
    return myExitCode;
  }

  public void setExitCode(int exitCode) {
    myExitCode = exitCode;
  }
}
