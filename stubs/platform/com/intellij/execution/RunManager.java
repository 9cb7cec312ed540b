// Stand-in for the IDE platform: the project's run configurations.
package com.intellij.execution;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps settings only in memory, unlike the platform's manager, which stores them with the
 * project.
 */
@Service(Service.Level.PROJECT)
public final class RunManager {
  private final List<RunnerAndConfigurationSettings> mySettings = new CopyOnWriteArrayList<>();

  public static RunManager getInstance(Project project) {
    return project.getService(RunManager.class);
  }

  public List<RunnerAndConfigurationSettings> getAllSettings() {
    return List.copyOf(mySettings);
  }

  /** The settings whose configuration is of the type. */
  public List<RunnerAndConfigurationSettings> getConfigurationSettingsList(com.intellij.execution.configurations.ConfigurationType type) {
    List<RunnerAndConfigurationSettings> result = new java.util.ArrayList<>();
    for (RunnerAndConfigurationSettings settings : mySettings) {
      com.intellij.execution.configurations.RunConfiguration configuration = settings.getConfiguration();
      if (configuration != null && type.equals(configuration.getType())) result.add(settings);
    }
    return result;
  }

  public void addConfiguration(RunnerAndConfigurationSettings settings) {
    mySettings.add(settings);
  }
}
