// Stand-in for the IDE's terminal plug-in: a terminal tab: its tool window content and widget.
package org.jetbrains.plugins.terminal;

import com.intellij.terminal.ui.TerminalWidget;
import com.intellij.ui.content.Content;

public class TerminalContainer {
  private final Content myContent;
  private final TerminalWidget myTerminalWidget;

  public TerminalContainer(Content content, TerminalWidget terminalWidget) {
    myContent = content;
    myTerminalWidget = terminalWidget;
  }

  public Content getContent() {
    return myContent;
  }

  public TerminalWidget getTerminalWidget() {
    return myTerminalWidget;
  }
}
