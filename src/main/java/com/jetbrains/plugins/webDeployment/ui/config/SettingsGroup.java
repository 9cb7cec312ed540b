/*
 * A mutable, named group of deployable servers used by the deployment settings UI. The group's
 * project-level flag is pushed down to its members when set, and stamped again onto every server
 * config when the group is turned into a WebServerGroupingWrap. cloneGroup builds a new group and
 * clones each member into it, so edits to the copy do not reach the original's member list.
 * Members are matched by equals for contains and removeServer.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.SmartList;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class SettingsGroup implements SettingsGroupedDeployable {
  private String myName;
  /**
   * New groups start as project-level until setIsProjectLevel says otherwise.
   */
  private boolean isProjectLevel = true;
  private final List<SettingsDeployable> myDeployables = new SmartList<>();

  SettingsGroup() {
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public void setName(@NotNull final String name) {
    myName = name;
  }

  @Override
  public final boolean isSingleServer() {
    return false;
  }

  @Override
  public List<SettingsDeployable> getDeployables() {
    // Read-only view over the live list: later addServer/removeServer calls show through it, but
    // callers cannot change the list through it.
    return Collections.unmodifiableList(myDeployables);
  }

  @Override
  public SettingsGroupedDeployable cloneGroup(@NotNull final List<DeploymentConfigurableTabProvider> providers,
                                              final Project project, final UserDataHolder sharedData) {
    final SettingsGroup group = new SettingsGroup();
    group.setName(myName);
    // The flag is set while the new group is still empty, so the propagation loop does nothing
    // here; each clone keeps whatever flag its source member had.
    group.setIsProjectLevel(isProjectLevel);

    for (SettingsDeployable deployable : myDeployables) {
      final SettingsDeployable clone = deployable.clone();
      group.myDeployables.add(clone);
    }
    return group;
  }

  @Override
  public void addServer(@NotNull final SettingsDeployable item) {
    myDeployables.add(item);
  }

  @Override
  public boolean contains(SettingsDeployable server) {
    return myDeployables.contains(server);
  }


  @Override
  public boolean removeServer(@NotNull final SettingsDeployable server) {
    // Removes only the first member equal to the argument and reports whether one was found.
    return myDeployables.remove(server);
  }

  @Override
  public boolean isProjectLevel() {
    return isProjectLevel;
  }

  @Override
  public void setIsProjectLevel(boolean isProjectLevel) {
    this.isProjectLevel = isProjectLevel;
    // Only current members are updated; a server added afterwards keeps its own flag until this is
    // called again.
    for (SettingsDeployable deployable : myDeployables) {
      deployable.setIsProjectLevel(isProjectLevel);
    }
  }

  @NotNull
  @Override
  public WebServerGroupingWrap computeGroupedDeployable() {
    final List<WebServerConfig> serverConfigs = new ArrayList<>(myDeployables.size());
    for (SettingsDeployable deployable : myDeployables) {
      final WebServerConfig config = deployable.computeWebServerConfig();
      // The group's flag wins over each member's own flag in the computed output.
      config.setIsProjectLevel(isProjectLevel);
      serverConfigs.add(config);
    }
    return WebServerGroupingWrap.create(myName, serverConfigs, isProjectLevel);
  }

  @Override
  public String toString() {
    return "SettingsGroup{" +
           "myName='" + myName + '\'' +
           ", myDeployables=" + myDeployables +
           '}';
  }

}
