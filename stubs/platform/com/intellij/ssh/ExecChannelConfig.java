// Stand-in for the IDE platform.
package com.intellij.ssh;

/** The command an exec channel runs, and whether it gets a terminal. */
public class ExecChannelConfig {
  private final String myCommand;
  private final boolean myPty;

  protected ExecChannelConfig(String command, boolean pty) {
    myCommand = command;
    myPty = pty;
  }

  public String getCommand() { return myCommand; }

  public boolean isPty() { return myPty; }

  public static final class Factory {
    private Factory() { }

    public static ExecChannelConfig create(String command) { return new ExecChannelConfig(command, false); }
  }
}
