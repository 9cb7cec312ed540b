// Stand-in for the IDE's terminal plug-in: a terminal tab running a shell (its prompt is not tracked here).
package org.jetbrains.plugins.terminal;

public class ShellTerminalWidget extends com.intellij.terminal.JBTerminalWidget {
  /** The shell widget behind a widget interface, or null when it is not a shell widget. */
  public static ShellTerminalWidget asShellJediTermWidget(com.intellij.terminal.ui.TerminalWidget widget) {
    return findWidget(widget, ShellTerminalWidget.class);
  }

  /** The command typed at the prompt and not yet submitted. */
  public String getTypedShellCommand() {
    return "";
  }

  /** Enter was typed: the command is submitted. */
  public void handleEnterPressed() {
  }

  /** Some other key was typed at the prompt. */
  public void handleAnyKeyPressed() {
  }

  /** Whether a command started in the shell is still running; no process is watched here. */
  public boolean hasRunningCommands() {
    return false;
  }
}
