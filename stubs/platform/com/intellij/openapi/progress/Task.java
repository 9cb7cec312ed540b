// Stand-in for the IDE platform.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  protected String myTitle;
  private final boolean myCanBeCancelled;

  public Task(Project project, String title, boolean canBeCancelled) {
    myProject = project;
    myTitle = title;
    myCanBeCancelled = canBeCancelled;
  }

  public abstract void run(ProgressIndicator indicator);

  public final Project getProject() {
    return myProject;
  }

  public String getTitle() {
    return myTitle;
  }

  public void setTitle(String title) {
    myTitle = title;
  }

  public boolean isCancellable() {
    return myCanBeCancelled;
  }

  public void onSuccess() {
  }

  /** Whether the task shows a modal progress when it does not start in the background. */
  public boolean isConditionalModal() {
    return false;
  }

  public boolean isHeadless() {
    return true;
  }

  public void onCancel() {
  }

  public void onThrowable(Throwable error) {
    com.intellij.openapi.diagnostic.Logger.getInstance(Task.class).error(error);
  }

  public void onFinished() {
  }

  /** Runs the task with an indicator of its own, then its completion callbacks. */
  protected void runWithCallbacks() {
    try {
      run(new EmptyProgressIndicator());
      onSuccess();
    }
    catch (ProcessCanceledException e) {
      onCancel();
    }
    catch (Throwable e) {
      onThrowable(e);
    }
    finally {
      onFinished();
    }
  }

  public void queue() {
    runWithCallbacks();
  }

  /** A task the user waits for: it runs on the calling thread. */
  public abstract static class Modal extends Task {
    public Modal(Project project, String title, boolean canBeCancelled) {
      super(project, title, canBeCancelled);
    }
  }

  /** A task run on a thread of its own. */
  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title, boolean canBeCancelled) {
      super(project, title, canBeCancelled);
    }

    public Backgroundable(Project project, String title, boolean canBeCancelled, PerformInBackgroundOption backgroundOption) {
      this(project, title, canBeCancelled);
    }

    public Backgroundable(Project project, String title) {
      this(project, title, true);
    }

    @Override
    public void queue() {
      Thread thread = new Thread(this::runWithCallbacks, "Task: " + myTitle);
      thread.setDaemon(true);
      thread.start();
    }
  }
}
