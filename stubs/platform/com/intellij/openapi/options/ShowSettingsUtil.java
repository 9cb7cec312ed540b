// Stand-in for the IDE platform.
package com.intellij.openapi.options;

public abstract class ShowSettingsUtil {
  public static ShowSettingsUtil getInstance() {
    return new com.intellij.ide.actions.ShowSettingsUtilImpl();
  }

  public abstract boolean editConfigurable(com.intellij.openapi.project.Project project, Configurable configurable);

  public abstract void showSettingsDialog(com.intellij.openapi.project.Project project, ConfigurableGroup... groups);
}
