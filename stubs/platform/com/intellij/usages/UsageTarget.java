// Stand-in for the IDE platform: something whose usages are searched for.
package com.intellij.usages;

public interface UsageTarget {
  /** Whether [usage] is this target itself (its declaration) rather than a use of it. */
  default boolean isSelfUsage(Usage usage) { return false; }
}
