// Stand-in for the IDE platform: counts uses of features (not recorded here).
package com.intellij.internal.statistic;

public final class UsageTrigger {
  private UsageTrigger() {
  }

  public static void trigger(String feature) {
  }
}
