/*
 * Keeps each server's deployment path mappings while the settings are being edited, in a map from
 * server id to mapping list stored in the shared UserDataHolder under MAPPINGS. reset loads that
 * map from PublishConfig for every flattened server. onItemCreated and onItemDeleted add default
 * mappings for a new server or drop a removed one. dataIsEqual compares two servers' lists, and
 * apply writes the map back through DeploymentConfigurable.filterExistingServers with the current
 * groups. For a null or default project the tab is a stub, every hook returns at once, and
 * dataIsEqual reports true.
 */
package com.jetbrains.plugins.webDeployment.ui.config.mappings;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurable;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTab;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabProvider;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabStub;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsDeployable;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsGroupedDeployable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MappingsConfigurableTabProvider implements DeploymentConfigurableTabProvider {
  /**
   * One map per shared data holder, so every tab sharing that holder sees the same edits.
   */
  private static final Key<Map<String, List<DeploymentPathMapping>>> MAPPINGS = Key.create("mappings");

  @Override
  public DeploymentConfigurableTab createTab(final Project project, final ServerStateProvider serverStateProvider,
                                             @NotNull final UserDataHolder sharedData) {
    if (project == null || project.isDefault()) {
      // Null or default projects get a stub tab with a message instead of the mapping editor.
      return new DeploymentConfigurableTabStub(MappingsConfigurableTab.TITLE, 1, WDBundle.message("mappings.tab.stub.text"));
    }

    return new MappingsConfigurableTab(project, serverStateProvider, sharedData);
  }

  @Override
  public void reset(final Project project, @NotNull final UserDataHolder sharedData) {
    if (project == null || project.isDefault()) {
      return;
    }

    final PublishConfig publishConfig = PublishConfig.getInstance(project);
    // A new map replaces whatever was stored before, so unapplied edits in the holder are dropped
    // on reset.
    final Map<String, List<DeploymentPathMapping>> mappings = new HashMap<>();
    final List<WebServerConfig> servers = GroupedServersConfigManager.getInstance(project).getFlattenedServers();

    for (WebServerConfig server : servers) {
      // Each value is whatever PublishConfig returns for that id, stored as is.
      mappings.put(server.getId(), publishConfig.getPathMappings(server.getId()));
    }

    setMappings(mappings, sharedData);
  }

  @Override
  public void apply(final Project project, final List<SettingsGroupedDeployable> currentGroups, @NotNull final UserDataHolder sharedData) {
    if (project == null || project.isDefault()) {
      return;
    }

    final PublishConfig config = PublishConfig.getInstance(project);
    config.setPathMappings(DeploymentConfigurable.filterExistingServers(getMappings(sharedData), currentGroups));
  }

  @Override
  public boolean dataIsEqual(final Project project, final SettingsDeployable o1, final SettingsDeployable o2, @NotNull final UserDataHolder sharedData) {
    if (project == null || project.isDefault()) {
      // Reporting equal keeps a default project from ever showing a mappings difference.
      return true;
    }

    final List<DeploymentPathMapping> m1 = getMappings(sharedData, o1.getId());
    final List<DeploymentPathMapping> m2 = getMappings(sharedData, o2.getId());

    // Comparing.equal is null-safe: two ids with no entry give null and null, which compare equal,
    // while an entry against no entry compares unequal.
    return Comparing.equal(m1, m2);
  }

  @Override
  public void onItemCreated(final Project project, final SettingsDeployable newItem, @NotNull final UserDataHolder sharedData) {
    if (project == null || project.isDefault()) {
      return;
    }

    final List<DeploymentPathMapping> mappings = new ArrayList<>();
    // A new server starts with a fresh mutable list filled with the project's default mappings.
    PublishConfig.addDefaultMappings(project, mappings);
    putMappings(newItem.getId(), mappings, sharedData);
  }

  @Override
  public void onItemDeleted(final Project project, final SettingsDeployable item, @NotNull final UserDataHolder sharedData) {
    if (project == null || project.isDefault()) {
      return;
    }

    removeMappings(sharedData, item.getId());
  }

  @NotNull
  private static Map<String, List<DeploymentPathMapping>> getMappings(@NotNull final UserDataHolder sharedData) {
    // The map is created on first use; the recursive call then reads back the map just stored, so
    // later calls return that same instance.
    final Map<String, List<DeploymentPathMapping>> data = sharedData.getUserData(MAPPINGS);
    if (data == null) {
      setMappings(new HashMap<String, List<DeploymentPathMapping>>(), sharedData);
      return getMappings(sharedData);
    } else {
      return data;
    }
  }

  @Nullable
  static List<DeploymentPathMapping> getMappings(@NotNull final UserDataHolder sharedData, final String serverId) {
    // Null when the id has no entry, such as a server added without onItemCreated.
    return getMappings(sharedData).get(serverId);
  }

  static void removeMappings(@NotNull final UserDataHolder sharedData, final String serverId) {
    // Changes the shared map in place; no new map is stored.
    getMappings(sharedData).remove(serverId);
  }

  static void putMappings(final String serverId, final List<DeploymentPathMapping> mappings, @NotNull final UserDataHolder sharedData) {
    getMappings(sharedData).put(serverId, mappings);
  }

  private static void setMappings(final Map<String, List<DeploymentPathMapping>> mappings, @NotNull final UserDataHolder sharedData) {
    // Replaces the whole map, unlike putMappings and removeMappings, which change one entry.
    sharedData.putUserData(MAPPINGS, mappings);
  }
}
