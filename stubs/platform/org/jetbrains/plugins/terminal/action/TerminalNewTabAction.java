// Stand-in for the IDE's terminal plug-in: the action opening a new local terminal tab.
package org.jetbrains.plugins.terminal.action;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import org.jetbrains.plugins.terminal.TerminalToolWindowManager;

public class TerminalNewTabAction extends DumbAwareAction {
  public TerminalNewTabAction() {
    super("New Tab");
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) return;
    TerminalToolWindowManager.getInstance(project).createShellWidget(project.getBasePath(), "Local", true, false);
  }
}
