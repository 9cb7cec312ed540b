// Stand-in for the IDE platform: a kind of run configuration, known by its id.
package com.intellij.execution.configurations;

public interface ConfigurationType {
  String getId();

  String getDisplayName();
}
