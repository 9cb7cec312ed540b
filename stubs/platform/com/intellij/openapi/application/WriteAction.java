// Stand-in for the IDE platform.
package com.intellij.openapi.application;

import com.intellij.util.ThrowableRunnable;

/** Runs a change of the model under the write lock. */
public abstract class WriteAction {
  /** Computes the value inside a write action. */
  public static <T, E extends Throwable> T compute(com.intellij.openapi.util.ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static <E extends Throwable> void run(ThrowableRunnable<E> action) throws E {
    ApplicationManager.getApplication().runWriteAction(() -> {
      try {
        action.run();
      }
      catch (RuntimeException | Error e) {
        throw e;
      }
      catch (Throwable e) {
        throw new RuntimeException(e);
      }
    });
  }
}
