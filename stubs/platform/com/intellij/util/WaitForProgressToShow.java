// Stand-in for the IDE platform.
package com.intellij.util;

import com.intellij.openapi.application.ApplicationManager;

public final class WaitForProgressToShow {
  private WaitForProgressToShow() { }

  /** Runs on the event thread (over any progress dialog), waiting for it. */
  public static void runOrInvokeAndWaitAboveProgress(Runnable runnable) {
    ApplicationManager.getApplication().invokeAndWait(runnable);
  }
}
