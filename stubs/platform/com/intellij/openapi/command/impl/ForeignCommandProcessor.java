// Stand-in for the IDE platform: runs commands that started on the other end of a connection.
package com.intellij.openapi.command.impl;

import com.intellij.openapi.command.impl.cmd.CmdEvent;
import java.util.ArrayDeque;
import java.util.Deque;

public class ForeignCommandProcessor {
  private static final ForeignCommandProcessor INSTANCE = new ForeignCommandProcessor();
  private final Deque<CmdEvent> commands = new ArrayDeque<>();

  public static ForeignCommandProcessor getInstance() { return INSTANCE; }

  public synchronized void startCommand(CmdEvent event) { commands.push(event); }

  /** Ends the innermost foreign command; a finish with no command open is ignored. */
  public synchronized void finishCommand(CmdEvent event) {
    if (!commands.isEmpty()) commands.pop();
  }

  /** The innermost foreign command in progress, or null. */
  public synchronized CmdEvent currentCommand() { return commands.peek(); }
}
