// Stand-in for the IDE platform.
package com.intellij.openapi.wm;

public interface ToolWindowId {
  String PROJECT_VIEW = "Project";
  String TODO_VIEW = "TODO";
  String RUN = "Run";
}
