// Stand-in for the IDE platform: shows settings pages; with no screen here, it prints which pages it would show.
package com.intellij.ide.actions;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableGroup;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;

import java.util.Arrays;

public class ShowSettingsUtilImpl extends ShowSettingsUtil {
  /** The settings pages of [project], with the IDE's own pages when [withIdeSettings]; none are registered here. */
  public static ConfigurableGroup[] getConfigurableGroups(Project project, boolean withIdeSettings) {
    return new ConfigurableGroup[0];
  }

  @Override
  public boolean editConfigurable(Project project, Configurable configurable) {
    System.out.println("[settings] " + configurable.getClass().getName());
    return true;
  }

  @Override
  public void showSettingsDialog(Project project, ConfigurableGroup... groups) {
    System.out.println("[settings] " + Arrays.toString(Arrays.stream(groups).map(ConfigurableGroup::getDisplayName).toArray()));
  }
}
