// Stand-in for the IDE platform: the view of one run (its console, name and layout).
package com.intellij.execution.ui;

public class RunContentDescriptor {
  private final ExecutionConsole myConsole;
  private final String myDisplayName;
  private final RunnerLayoutUi myRunnerLayoutUi = new com.intellij.execution.ui.layout.impl.RunnerLayoutUiImpl();

  public RunContentDescriptor(ExecutionConsole console, String displayName) {
    myConsole = console;
    myDisplayName = displayName;
  }

  public ExecutionConsole getExecutionConsole() { return myConsole; }

  public String getDisplayName() { return myDisplayName; }

  public RunnerLayoutUi getRunnerLayoutUi() { return myRunnerLayoutUi; }
}
