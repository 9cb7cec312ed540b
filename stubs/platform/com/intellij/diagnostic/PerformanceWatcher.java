// Stand-in for the IDE platform: measures how long a piece of work took and logs it.
package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.Logger;

public final class PerformanceWatcher {
  private PerformanceWatcher() {
  }

  public static Snapshot takeSnapshot() {
    return new Snapshot();
  }

  /** The moment work started. */
  public static final class Snapshot {
    private final long myStart = System.nanoTime();

    public void logResponsivenessSinceCreation(String activityName) {
      Logger.getInstance(PerformanceWatcher.class).info(activityName + " took " + (System.nanoTime() - myStart) / 1_000_000 + " ms");
    }
  }
}
