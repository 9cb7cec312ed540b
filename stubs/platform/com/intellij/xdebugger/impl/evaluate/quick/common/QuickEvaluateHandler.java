// Stand-in for the IDE platform: a debugger's handler of quick evaluation (value hints under the mouse).
package com.intellij.xdebugger.impl.evaluate.quick.common;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;

public abstract class QuickEvaluateHandler {
  public abstract boolean isEnabled(Project project, AnActionEvent event);
}
