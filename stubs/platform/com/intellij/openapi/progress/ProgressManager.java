// Stand-in for the IDE platform.
package com.intellij.openapi.progress;

/** Runs tasks with progress. Here every task runs in the calling thread, with callbacks after it. */
public abstract class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager() { };

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public void run(Task task) {
    task.runWithCallbacks();
  }

  public static void checkCanceled() {
  }
}
