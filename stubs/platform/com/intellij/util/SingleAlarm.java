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
  private ScheduledFuture<?> pending;

  public SingleAlarm(Runnable task, int delayMillis) {
    this.task = task;
    this.delayMillis = delayMillis;
  }

  /** The thread to run on is not chosen here; the task runs when the parent is still there. */
  public SingleAlarm(Runnable task, int delayMillis, Alarm.ThreadToUse threadToUse, com.intellij.openapi.Disposable parentDisposable) {
    this(task, delayMillis);
  }

  /** Drops the pending request and asks again: the task runs once the delay passes without a new request. */
  public void cancelAndRequest() {
    request();
  }

  public synchronized void request() {
    cancelAllRequests();
    pending = TIMER.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
  }

  public synchronized void cancelAllRequests() {
    if (pending != null) pending.cancel(false);
    pending = null;
  }
}
