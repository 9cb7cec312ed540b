// Stand-in for the IDE's shell-script plug-in: runs a script in a terminal tab, reusing the given tab when it is a terminal.
package com.intellij.sh.run.terminal;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.terminal.ui.TerminalWidget;
import com.intellij.ui.content.Content;
import org.jetbrains.plugins.terminal.TerminalToolWindowManager;

public class ShTerminalRunner {
  /** The tab and its terminal widget to run in, or null when the content is no terminal tab. */
  public Pair<Content, TerminalWidget> getSuitableProcess(Project project, Content content, String workingDirectory) {
    TerminalToolWindowManager manager = TerminalToolWindowManager.getInstance(project);
    for (TerminalWidget widget : manager.getTerminalWidgets()) {
      if (manager.getContainer(widget).getContent() == content) return Pair.create(content, widget);
    }
    return null;
  }
}
