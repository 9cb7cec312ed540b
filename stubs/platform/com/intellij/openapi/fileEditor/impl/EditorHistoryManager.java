// Stand-in for the IDE platform: the editor history, and the marker for files it keeps even when they are not local.
package com.intellij.openapi.fileEditor.impl;

public final class EditorHistoryManager {
  private EditorHistoryManager() {
  }

  /** Files of this kind are kept in the editor history. */
  public interface IncludeInEditorHistoryFile {
  }
}
