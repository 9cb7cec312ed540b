// Stand-in for the IDE platform: a run configuration as kept in the project's list.
package com.intellij.execution;

public interface RunnerAndConfigurationSettings {
  String getName();

  /** The id that stays the same while the configuration exists. */
  String getUniqueID();

  /** The run configuration these settings are of; settings of this stand-in that hold one override it. */
  default com.intellij.execution.configurations.RunConfiguration getConfiguration() {
    return null;
  }
}
