// Stand-in for the IDE platform: runs UI work later on the event thread while a project stays open.
package com.intellij.ui;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  /** Runs now when on the event thread, otherwise later on it. */
  public static void invokeOnEdt(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else ApplicationManager.getApplication().invokeLater(runnable);
  }

  public static void invokeLaterIfProjectAlive(Project project, Runnable runnable) {
    ApplicationManager.getApplication().invokeLater(() -> {
      if (!project.isDisposed()) runnable.run();
    });
  }
}
