// Stand-in for the IDE platform.
package com.intellij.history;

/** The local history of file changes; here it records nothing. */
public abstract class LocalHistory {
  private static final LocalHistory INSTANCE = new LocalHistory() { };

  public static LocalHistory getInstance() { return INSTANCE; }

  public LocalHistoryAction startAction(String name) { return LocalHistoryAction.NULL; }

  public void putSystemLabel(com.intellij.openapi.project.Project project, String name) { }
}
