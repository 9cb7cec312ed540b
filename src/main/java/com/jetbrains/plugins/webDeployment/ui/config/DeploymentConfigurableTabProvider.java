package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Adds a tab to each server's page of the deployment settings and keeps that tab's data, for all
 * servers being edited, in the settings' shared data until it is applied.
 */
public interface DeploymentConfigurableTabProvider {
  ExtensionPointName<DeploymentConfigurableTabProvider> EP_NAME =
    ExtensionPointName.create("com.jetbrains.plugins.webDeployment.deploymentConfigurableTabProvider");

  /** The server being edited on a page, as the page currently shows it. */
  interface ServerStateProvider {
    @NotNull
    SettingsDeployable compute();

    String getServerId();

    String getServerName();

    /** Takes over credentials entered while browsing the server. */
    void updateAuth(@NotNull SettingsDeployable server);
  }

  @Nullable
  DeploymentConfigurableTab createTab(Project project, ServerStateProvider serverStateProvider, @NotNull UserDataHolder sharedData);

  void reset(Project project, @NotNull UserDataHolder sharedData);

  void apply(Project project, List<SettingsGroupedDeployable> currentGroups, @NotNull UserDataHolder sharedData);

  boolean dataIsEqual(Project project, SettingsDeployable o1, SettingsDeployable o2, @NotNull UserDataHolder sharedData);

  void onItemCreated(Project project, SettingsDeployable newItem, @NotNull UserDataHolder sharedData);

  void onItemDeleted(Project project, SettingsDeployable item, @NotNull UserDataHolder sharedData);
}
