// Stand-in for the IDE platform: makes run configurations of a type.
package com.intellij.execution.configurations;

public abstract class ConfigurationFactory {
  private final ConfigurationType myType;

  protected ConfigurationFactory(ConfigurationType type) {
    myType = type;
  }

  public ConfigurationType getType() {
    return myType;
  }
}
