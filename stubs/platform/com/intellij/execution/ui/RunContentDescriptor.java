// Stand-in for the IDE platform: the view of one run (its console and name).
package com.intellij.execution.ui;

public class RunContentDescriptor {
  private final ExecutionConsole myConsole;
  private final String myDisplayName;

  public RunContentDescriptor(ExecutionConsole console, String displayName) {
    myConsole = console;
    myDisplayName = displayName;
  }

  public ExecutionConsole getExecutionConsole() { return myConsole; }

  public String getDisplayName() { return myDisplayName; }
}
