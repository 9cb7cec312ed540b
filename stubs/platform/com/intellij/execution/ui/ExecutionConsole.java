// Stand-in for the IDE platform: the console part of a run's view.
package com.intellij.execution.ui;

public interface ExecutionConsole {
}
