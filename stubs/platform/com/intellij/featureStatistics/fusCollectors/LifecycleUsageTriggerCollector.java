// Stand-in for the IDE platform: usage statistics of the IDE's life stages; nothing is collected here.
package com.intellij.featureStatistics.fusCollectors;

public final class LifecycleUsageTriggerCollector {
  private LifecycleUsageTriggerCollector() {
  }

  public static void onIdeStart() {
  }
}
