// Stand-in for the IDE's terminal plug-in: an action of a terminal tab's context menu, given the tab's widget.
package org.jetbrains.plugins.terminal.action;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;
import com.intellij.terminal.ui.TerminalWidget;
import com.intellij.ui.content.Content;
import org.jetbrains.plugins.terminal.TerminalContainer;
import org.jetbrains.plugins.terminal.TerminalToolWindowManager;

public abstract class TerminalSessionContextMenuActionBase extends AnAction {
  /** The terminal widget the context menu was opened on. */
  public static final DataKey<TerminalWidget> TERMINAL_WIDGET = DataKey.create("TerminalWidget");

  @Override
  public void update(AnActionEvent e) {
    Project project = e.getProject();
    TerminalContainer container = findContainer(e);
    if (project == null || container == null) {
      e.getPresentation().setEnabledAndVisible(false);
      return;
    }
    updateInTerminalToolWindow(e, project, container.getContent(), container.getTerminalWidget());
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getProject();
    TerminalContainer container = findContainer(e);
    if (project != null && container != null) {
      actionPerformedInTerminalToolWindow(e, project, container.getContent(), container.getTerminalWidget());
    }
  }

  private static TerminalContainer findContainer(AnActionEvent e) {
    Project project = e.getProject();
    TerminalWidget widget = e.getData(TERMINAL_WIDGET);
    return project == null || widget == null ? null : TerminalToolWindowManager.getInstance(project).getContainer(widget);
  }

  public void updateInTerminalToolWindow(AnActionEvent e, Project project, Content content, TerminalWidget terminalWidget) {
  }

  public abstract void actionPerformedInTerminalToolWindow(AnActionEvent e, Project project, Content content, TerminalWidget terminalWidget);
}
