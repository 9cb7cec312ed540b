// Stand-in for the IDE platform: undoable commands; this stand-in runs them at once and keeps no undo history.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();
  private final ThreadLocal<Runnable> myCurrentCommand = new ThreadLocal<>();

  public static CommandProcessor getInstance() {
    return INSTANCE;
  }

  /** The command being run on this thread, or null. */
  public Runnable getCurrentCommand() {
    return myCurrentCommand.get();
  }

  public void executeCommand(Object project, Runnable command, String name, Object groupId) {
    Runnable outer = myCurrentCommand.get();
    myCurrentCommand.set(command);
    try {
      command.run();
    }
    finally {
      myCurrentCommand.set(outer);
    }
  }

  /** Runs an action whose changes make no undo step of their own. */
  public void runUndoTransparentAction(Runnable action) {
    action.run();
  }
}
