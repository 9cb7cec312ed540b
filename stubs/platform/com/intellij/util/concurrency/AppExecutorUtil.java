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

  /** An executor running at most [maxThreads] tasks at once on daemon threads named [name]; the rest wait in order. */
  public static ExecutorService createBoundedApplicationPoolExecutor(String name, int maxThreads) {
    java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(
      maxThreads, maxThreads, 1, java.util.concurrent.TimeUnit.MINUTES, new java.util.concurrent.LinkedBlockingQueue<>(), r -> daemon(r, name));
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULED;
  }
}
