// Stand-in for the IDE platform: runs a task once after a delay; a new request before it runs replaces the pending one.
package com.intellij.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SingleAlarm {
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "SingleAlarm");
    thread.setDaemon(true);
    return thread;
  });

  private final Runnable task;
  private final int delayMillis;
  private Alarm.ThreadToUse threadToUse = Alarm.ThreadToUse.POOLED_THREAD;
  private volatile boolean disposed;
  private ScheduledFuture<?> pending;

  public SingleAlarm(Runnable task, int delayMillis) {
    this.task = task;
    this.delayMillis = delayMillis;
  }

  /** The task runs on the given thread; the alarm stops when parentDisposable is disposed. */
  public SingleAlarm(Runnable task, int delayMillis, Alarm.ThreadToUse threadToUse, com.intellij.openapi.Disposable parentDisposable) {
    this(task, delayMillis);
    this.threadToUse = threadToUse;
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> disposed = true);
  }

  /** Drops the pending request and asks again: the task runs once the delay passes without a new request. */
  public void cancelAndRequest() {
    request();
  }

  public synchronized void request() {
    cancelAllRequests();
    Runnable run = () -> {
      if (!disposed) task.run();
    };
    pending = TIMER.schedule(threadToUse == Alarm.ThreadToUse.SWING_THREAD ? () -> javax.swing.SwingUtilities.invokeLater(run) : run,
                             delayMillis, TimeUnit.MILLISECONDS);
  }

  public synchronized void cancelAllRequests() {
    if (pending != null) pending.cancel(false);
    pending = null;
  }
}
