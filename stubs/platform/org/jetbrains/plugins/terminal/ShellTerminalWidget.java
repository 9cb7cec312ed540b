// Stand-in for the IDE's terminal plug-in: a terminal tab running a shell; keeps the command being typed.
package org.jetbrains.plugins.terminal;

public class ShellTerminalWidget {
  private final StringBuilder typedShellCommand = new StringBuilder();

  /** The command typed at the prompt and not yet submitted. */
  public String getTypedShellCommand() {
    return typedShellCommand.toString();
  }

  /** Enter was typed: the command is submitted. */
  public void handleEnterPressed() {
    typedShellCommand.setLength(0);
  }

  /** Some other key was typed at the prompt. */
  public void handleAnyKeyPressed() {
  }
}
