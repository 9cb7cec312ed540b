// Stand-in for the IDE's terminal plug-in: how a shell tab is started (working folder and command).
package org.jetbrains.plugins.terminal;

import java.util.List;

public class ShellStartupOptions {
  private final String myWorkingDirectory;
  private final List<String> myShellCommand;

  public ShellStartupOptions(String workingDirectory, List<String> shellCommand) {
    myWorkingDirectory = workingDirectory;
    myShellCommand = shellCommand;
  }

  public String getWorkingDirectory() {
    return myWorkingDirectory;
  }

  public List<String> getShellCommand() {
    return myShellCommand;
  }
}
