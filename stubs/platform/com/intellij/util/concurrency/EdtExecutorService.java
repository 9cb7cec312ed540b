// Stand-in for the IDE platform: an executor that runs tasks on the Swing event thread.
package com.intellij.util.concurrency;

import java.awt.EventQueue;
import java.util.concurrent.Executor;

public final class EdtExecutorService implements Executor {
  private static final EdtExecutorService INSTANCE = new EdtExecutorService();

  public static EdtExecutorService getInstance() {
    return INSTANCE;
  }

  private static final java.util.concurrent.ScheduledExecutorService SCHEDULED = new java.util.concurrent.ScheduledThreadPoolExecutor(1, r -> {
    Thread thread = new Thread(r, "EdtExecutorService scheduler");
    thread.setDaemon(true);
    return thread;
  }) {
    @Override
    public java.util.concurrent.ScheduledFuture<?> schedule(Runnable command, long delay, java.util.concurrent.TimeUnit unit) {
      return super.schedule(() -> EventQueue.invokeLater(command), delay, unit);
    }
  };

  /** Runs each scheduled task on the Swing event thread once its delay has passed. */
  public static java.util.concurrent.ScheduledExecutorService getScheduledExecutorInstance() {
    return SCHEDULED;
  }

  @Override
  public void execute(Runnable command) {
    EventQueue.invokeLater(command);
  }
}
