// Stand-in for the IDE platform: runs tasks with progress, here in the calling thread.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

public abstract class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager() { };
  private static final ThreadLocal<ProgressIndicator> ourIndicator = new ThreadLocal<>();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  /** The indicator of the task running in this thread, or null. */
  public ProgressIndicator getProgressIndicator() {
    return ourIndicator.get();
  }

  public boolean hasProgressIndicator() {
    return getProgressIndicator() != null;
  }

  /** Runs the task in this thread with its completion callbacks. */
  public void run(Task task) {
    runWithIndicator(task, new EmptyProgressIndicator());
  }

  /** Starts the task on a pooled thread and returns at once. */
  public void runProcessWithProgressAsynchronously(Task.Backgroundable task, ProgressIndicator indicator) {
    com.intellij.openapi.application.ApplicationManager.getApplication().executeOnPooledThread(() -> runWithIndicator(task, indicator));
  }

  /** Runs the process in this thread; false when it was cancelled. */
  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project, JComponent parent) {
    ProgressIndicator previous = ourIndicator.get();
    ourIndicator.set(new EmptyProgressIndicator());
    try {
      process.run();
      return true;
    }
    catch (ProcessCanceledException e) {
      return false;
    }
    finally {
      ourIndicator.set(previous);
    }
  }

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    return runProcessWithProgressSynchronously(process, title, canBeCanceled, project, null);
  }

  private static void runWithIndicator(Task task, ProgressIndicator indicator) {
    ProgressIndicator previous = ourIndicator.get();
    ourIndicator.set(indicator);
    try {
      indicator.start();
      task.run(indicator);
      task.onSuccess();
    }
    catch (ProcessCanceledException e) {
      task.onCancel();
    }
    catch (Throwable e) {
      task.onThrowable(e);
    }
    finally {
      indicator.stop();
      ourIndicator.set(previous);
      task.onFinished();
    }
  }

  public static void checkCanceled() {
    ProgressIndicator indicator = ourIndicator.get();
    if (indicator != null) indicator.checkCanceled();
  }

  /** Runs the computation where cancellation is not checked; this stand-in checks none anywhere. */
  public <T, E extends Throwable> T computeInNonCancelableSection(com.intellij.openapi.util.ThrowableComputable<T, E> computable) throws E {
    return computable.compute();
  }
}
