// Stand-in for the IDE platform: the run configurations started lately, with those the user pinned.
package com.intellij.execution.ui;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Service(Service.Level.PROJECT)
public final class RunConfigurationStartHistory {
  private final Set<RunnerAndConfigurationSettings> myPinned = ConcurrentHashMap.newKeySet();

  public static RunConfigurationStartHistory getInstance(Project project) {
    return project.getService(RunConfigurationStartHistory.class);
  }

  /** Pins the configuration, or unpins it when it was pinned. */
  public void togglePin(RunnerAndConfigurationSettings settings) {
    if (!myPinned.remove(settings)) myPinned.add(settings);
  }

  public Set<RunnerAndConfigurationSettings> getPinned() {
    return Set.copyOf(myPinned);
  }
}
