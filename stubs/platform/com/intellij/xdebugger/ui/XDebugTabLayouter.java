// Stand-in for the IDE platform: lays out the tabs of a debug session's view.
package com.intellij.xdebugger.ui;

public class XDebugTabLayouter {
  /** Adds the process's own contents to the session's layout; the platform's layouter adds none. */
  public void registerAdditionalContent(com.intellij.execution.ui.RunnerLayoutUi ui) {
  }
}
