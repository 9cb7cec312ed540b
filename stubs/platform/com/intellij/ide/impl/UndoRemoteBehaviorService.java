// Stand-in for the IDE platform: how undo behaves when edits come from a remote side.
package com.intellij.ide.impl;

public final class UndoRemoteBehaviorService {
  private static volatile boolean speculativeUndo = Boolean.getBoolean("undo.speculative");

  private UndoRemoteBehaviorService() { }

  /** Whether undo is run on the client ahead of the host; off unless the property undo.speculative is set. */
  public static boolean isSpeculativeUndoEnabled() { return speculativeUndo; }
}
