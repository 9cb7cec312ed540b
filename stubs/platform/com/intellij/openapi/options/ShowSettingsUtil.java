// Stand-in for the IDE platform.
package com.intellij.openapi.options;

public abstract class ShowSettingsUtil {
  public static ShowSettingsUtil getInstance() {
    return new com.intellij.ide.actions.ShowSettingsUtilImpl();
  }

  public abstract boolean editConfigurable(com.intellij.openapi.project.Project project, Configurable configurable);

  /** Shows the page after making its component and running advancedInitialization on it. */
  public boolean editConfigurable(com.intellij.openapi.project.Project project, Configurable configurable, Runnable advancedInitialization) {
    configurable.createComponent();
    configurable.reset();
    if (advancedInitialization != null) advancedInitialization.run();
    return editConfigurable(project, configurable);
  }

  public abstract void showSettingsDialog(com.intellij.openapi.project.Project project, ConfigurableGroup... groups);
}
