/*
 * Static helpers for the deployment UI. One runs a computation under a time limit on the
 * application's pooled threads. Two turn Unix permission bits into the "rwxr-xr--" form or the
 * octal form. One shows an error balloon tied to a tool window. The methods keep no state and
 * don't call each other.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Small helpers of the deployment views. */
public final class Util {
  /**
   * No instances; only the static helpers are used.
   */
  private Util() {
  }

  /**
   * Computes on a pooled thread and waits at most timeout milliseconds; a negative timeout waits
   * without limit (and computes in the calling thread).
   */
  public static <T> T runWithTimeout(long timeout, @NotNull Computable<T> computable) throws TimeoutException {
    // A negative timeout skips the pool entirely, so the computation runs on the caller's thread
    // and no TimeoutException is thrown.
    if (timeout < 0) return computable.compute();
    Future<T> future = ApplicationManager.getApplication().executeOnPooledThread(computable::compute);
    try {
      return future.get(timeout, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      // Restores the interrupt flag that get() cleared, then reports the interruption as a
      // timeout, so callers handle a single checked exception.
      Thread.currentThread().interrupt();
      throw new TimeoutException("interrupted");
    }
    catch (ExecutionException e) {
      Throwable cause = e.getCause();
      // Unchecked failures of the computation are rethrown unchanged; a checked cause is wrapped
      // in a RuntimeException.
      if (cause instanceof RuntimeException) throw (RuntimeException)cause;
      if (cause instanceof Error) throw (Error)cause;
      throw new RuntimeException(cause);
    }
    catch (TimeoutException e) {
      // cancel(true) interrupts the pooled task, so it is asked to stop once the caller has given
      // up on it.
      future.cancel(true);
      throw e;
    }
  }

  /** "rwxr-xr--" for 0754. */
  @NonNls
  @NotNull
  public static String getPermissionsAsString(int permissions) {
    char[] result = new char[9];
    String letters = "rwx";
    for (int i = 0; i < 9; i++) {
      // i = 0 tests the owner read bit 0400 and i = 8 the others execute bit 01, and i % 3 picks
      // r, w or x. For 0754 the bits 111 101 100 give "rwxr-xr--".
      result[i] = (permissions & (1 << (8 - i))) != 0 ? letters.charAt(i % 3) : '-';
    }
    return new String(result);
  }

  /** "754" for 0754. */
  @NonNls
  @NotNull
  public static String toOctalString(int permissions) {
    // Masks to the nine permission bits, dropping setuid, setgid and sticky, so 04755 gives "755".
    return Integer.toOctalString(permissions & 0777);
  }

  public static void showBalloonError(@Nullable Project project, @Nullable String toolWindowId, @NotNull String message) {
    // The tool window id goes in as a lambda returning the given id, which may be null.
    DeploymentNotifier.notifyWithBalloon(null, message, NotificationType.ERROR, null, project, () -> toolWindowId);
  }
}
