// Stand-in for the IDE platform.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Executors that run one task at a time, in order. */
public final class SequentialTaskExecutor {
  private SequentialTaskExecutor() { }

  public static ExecutorService createSequentialApplicationPoolExecutor(String name) {
    return Executors.newSingleThreadExecutor(r -> {
      Thread thread = new Thread(r, name);
      thread.setDaemon(true);
      return thread;
    });
  }
}
