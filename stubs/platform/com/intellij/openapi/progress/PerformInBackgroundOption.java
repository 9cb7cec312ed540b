// Stand-in for the IDE platform.
package com.intellij.openapi.progress;

/** Whether a task starts in the background rather than in a modal progress dialog. */
public interface PerformInBackgroundOption {
  PerformInBackgroundOption ALWAYS_BACKGROUND = () -> true;
  PerformInBackgroundOption DEAF = () -> false;

  boolean shouldStartInBackground();

  default void processSentToBackground() {
  }
}
