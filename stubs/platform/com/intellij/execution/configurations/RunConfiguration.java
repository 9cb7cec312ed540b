// Stand-in for the IDE platform: a run configuration of a project.
package com.intellij.execution.configurations;

public interface RunConfiguration extends RunProfile {
  com.intellij.openapi.project.Project getProject();

  /** The type of the configuration; none by default. */
  default ConfigurationType getType() {
    return null;
  }
}
