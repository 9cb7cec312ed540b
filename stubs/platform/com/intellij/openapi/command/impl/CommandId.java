// Stand-in for the IDE platform: the id of a command, kept as a number.
package com.intellij.openapi.command.impl;

public final class CommandId {
  private final long id;

  private CommandId(long id) { this.id = id; }

  public static CommandId fromLong(long id) { return new CommandId(id); }

  public long asLong() { return id; }

  @Override public boolean equals(Object o) { return o instanceof CommandId && ((CommandId)o).id == id; }
  @Override public int hashCode() { return Long.hashCode(id); }
  @Override public String toString() { return "CommandId(" + id + ")"; }
}
