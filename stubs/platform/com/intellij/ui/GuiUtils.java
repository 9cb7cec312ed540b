// Stand-in for the IDE platform.
package com.intellij.ui;

import java.awt.EventQueue;

public final class GuiUtils {
  private GuiUtils() { }

  /** Runs on the event thread, waiting for it. */
  public static void runOrInvokeAndWait(Runnable runnable) throws java.lang.reflect.InvocationTargetException, InterruptedException {
    if (EventQueue.isDispatchThread()) runnable.run();
    else EventQueue.invokeAndWait(runnable);
  }
}
