package com.intellij.ide.remote;

/** Handles leaving a shared session (the exit of the program while guests are joined). */
public interface ExitHandler {
  void handleExit(long key, ActionRegistry actionRegistry);
}
