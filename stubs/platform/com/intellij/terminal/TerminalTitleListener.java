// Stand-in for the IDE's terminal plug-in: told when a terminal's title changes.
package com.intellij.terminal;

public interface TerminalTitleListener {
  void onTitleChanged(TerminalTitle terminalTitle);
}
