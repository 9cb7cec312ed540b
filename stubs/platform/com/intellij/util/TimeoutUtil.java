// Stand-in for the IDE platform: timing helpers.
package com.intellij.util;

import java.util.concurrent.TimeUnit;

public final class TimeoutUtil {
  private TimeoutUtil() {}

  /** Milliseconds since [startNanoTime], a value of System.nanoTime(). */
  public static long getDurationMillis(long startNanoTime) {
    return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanoTime);
  }
}
