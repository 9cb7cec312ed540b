// Stand-in for the IDE platform: running code on the event thread.
package com.intellij.util.ui;

import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

public final class EdtInvocationManager {
  /**
   * One fixed instance here; the platform lets its manager be replaced.
   */
  private static final EdtInvocationManager INSTANCE = new EdtInvocationManager();

  private EdtInvocationManager() {
  }

  public static EdtInvocationManager getInstance() {
    return INSTANCE;
  }

  public boolean isEventDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException)cause;
      if (cause instanceof Error) throw (Error)cause;
      throw new RuntimeException(cause);
    }
  }
}
