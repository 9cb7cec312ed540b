package com.jetbrains.javascript.debugger.scripts;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.ui.AppUIUtil;
import com.intellij.util.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * A Consumer wrapper which passes the data further to the delegate, while ensuring it gets called on EDT,
 * Warning: the callback will not be executed at all if the current project is closed by the time execution reaches the delegate
 */
public abstract class ConsumerOnEdt<T> implements Consumer<T> {
  private final Project project;

  protected ConsumerOnEdt(@NotNull Project project) {
    this.project = project;
  }

  protected abstract void consume(@NotNull Project project, T value);

  @Override
  public final void consume(final T value) {
    // A disposed project drops the value silently; the delegate never sees it.
    if (project.isDisposed()) {
      return;
    }
    // Already on the dispatch thread, the delegate runs synchronously; otherwise it is queued and
    // skipped if the project closes before it runs.
    if (ApplicationManager.getApplication().isDispatchThread()) {
      consume(project, value);
    }
    else {
      //noinspection Convert2Lambda,Anonymous2MethodRef
      AppUIUtil.invokeLaterIfProjectAlive(project, new Runnable() {
        @Override
        public void run() {
          consume(project, value);
        }
      });
    }
  }
}
