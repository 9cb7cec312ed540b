// Stand-in for the IDE platform: the application's shared executors.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutorUtil {
  private static final ExecutorService APP = Executors.newCachedThreadPool(r -> daemon(r, "ApplicationImpl pooled thread"));
  private static final ScheduledExecutorService SCHEDULED =
    Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "AppScheduledExecutor"));

  private AppExecutorUtil() {
  }

  private static Thread daemon(Runnable r, String name) {
    Thread thread = new Thread(r, name);
    thread.setDaemon(true);
    return thread;
  }

  public static ExecutorService getAppExecutorService() {
    return APP;
  }

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULED;
  }
}
