// Stand-in for the IDE platform: runs requests after a delay; here only the choice of thread is kept.
package com.intellij.util;

public class Alarm {
  public enum ThreadToUse {
    SWING_THREAD, POOLED_THREAD
  }

  private final java.util.Map<Runnable, java.util.concurrent.ScheduledFuture<?>> myRequests = new java.util.concurrent.ConcurrentHashMap<>();
  private static final java.util.concurrent.ScheduledExecutorService ourTimer =
    java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
      Thread thread = new Thread(r, "Alarm");
      thread.setDaemon(true);
      return thread;
    });

  public Alarm() {
  }

  /** Requests are cancelled when parentDisposable is disposed. */
  public Alarm(com.intellij.openapi.Disposable parentDisposable) {
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> {
      myDisposed = true;
      cancelAllRequests();
    });
  }

  /** Requests run on the given thread and are cancelled when parentDisposable is disposed. */
  public Alarm(ThreadToUse threadToUse, com.intellij.openapi.Disposable parentDisposable) {
    this(parentDisposable);
    myThreadToUse = threadToUse;
  }

  private ThreadToUse myThreadToUse = ThreadToUse.SWING_THREAD;

  /** Runs the request after delayMillis, on the UI thread or a pooled one as the alarm was made for. */
  public void addRequest(Runnable request, int delayMillis, com.intellij.openapi.application.ModalityState modalityState) {
    if (myDisposed) return;
    myRequests.put(request, ourTimer.schedule(() -> {
      myRequests.remove(request);
      if (myThreadToUse == ThreadToUse.SWING_THREAD) javax.swing.SwingUtilities.invokeLater(request);
      else request.run();
    }, delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS));
  }

  public void addRequest(Runnable request, int delayMillis) {
    addRequest(request, delayMillis, null);
  }

  private volatile boolean myDisposed;

  /** Whether the alarm's parent was disposed: it takes no more requests then. */
  public boolean isDisposed() {
    return myDisposed;
  }

  /** The component whose display requests wait for (nothing to wait for here). */
  public void setActivationComponent(javax.swing.JComponent component) {
  }

  /** Runs the request on the UI thread after delayMillis. */
  public void addComponentRequest(Runnable request, int delayMillis) {
    if (myDisposed) return;
    myRequests.put(request, ourTimer.schedule(() -> {
      myRequests.remove(request);
      javax.swing.SwingUtilities.invokeLater(request);
    }, delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS));
  }

  public void cancelRequest(Runnable request) {
    java.util.concurrent.ScheduledFuture<?> future = myRequests.remove(request);
    if (future != null) future.cancel(false);
  }

  public void cancelAllRequests() {
    for (Runnable request : new java.util.ArrayList<>(myRequests.keySet())) cancelRequest(request);
  }
}
