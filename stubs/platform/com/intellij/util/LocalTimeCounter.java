// Stand-in for the IDE platform.
package com.intellij.util;

import java.util.concurrent.atomic.AtomicLong;

/** Increasing stamps for modification counts of in-memory files. */
public final class LocalTimeCounter {
  private static final AtomicLong ourCounter = new AtomicLong();

  private LocalTimeCounter() { }

  public static long currentTime() {
    return ourCounter.incrementAndGet();
  }
}
