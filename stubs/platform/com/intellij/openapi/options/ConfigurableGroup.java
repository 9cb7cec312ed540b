// Stand-in for the IDE platform: a group of settings pages shown together.
package com.intellij.openapi.options;

public interface ConfigurableGroup {
  String getDisplayName();

  Configurable[] getConfigurables();
}
