// Stand-in for the IDE platform: helpers for changing documents.
package com.intellij.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;

public final class DocumentUtil {
  private DocumentUtil() {
  }

  /** Runs [runnable] as a write action that leaves no undo step. */
  public static void writeInRunUndoTransparentAction(Runnable runnable) {
    CommandProcessor.getInstance().runUndoTransparentAction(
      () -> ApplicationManager.getApplication().runWriteAction(runnable));
  }
}
