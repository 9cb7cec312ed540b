// Stand-in for the IDE platform.
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;

/** The indicator of a background task. */
public class BackgroundableProcessIndicator extends EmptyProgressIndicator {
  /**
   * Ignores the task here; the platform's indicator shows its title and progress in the status
   * bar.
   */
  public BackgroundableProcessIndicator(Task.Backgroundable task) {
  }

  public BackgroundableProcessIndicator(Project project, String title, PerformInBackgroundOption option, String cancelText,
                                        String backgroundStopTooltip, boolean cancellable) {
  }
}
