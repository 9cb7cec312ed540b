// Stand-in for the IDE platform: what starting a run configuration gives: its process and console.
package com.intellij.execution;

public interface ExecutionResult {
  default com.intellij.execution.ui.ExecutionConsole getExecutionConsole() {
    return null;
  }

  default com.intellij.openapi.actionSystem.AnAction[] getActions() {
    return new com.intellij.openapi.actionSystem.AnAction[0];
  }

  default com.intellij.execution.process.ProcessHandler getProcessHandler() {
    return null;
  }
}
