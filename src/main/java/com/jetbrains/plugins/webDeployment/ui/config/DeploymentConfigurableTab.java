package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;

/** One tab of a server's page in the deployment settings (e.g. its path mappings). */
public interface DeploymentConfigurableTab extends Disposable {
  @NotNull
  String getTitle();

  /** Tabs are shown in increasing weight. */
  int getWeight();

  @NotNull
  JComponent getComponent();

  boolean isModified();

  void apply();

  /** Writes what the tab shows into the settings of the given server instead of the edited one. */
  void applyTo(@NotNull SettingsDeployable server);

  void reset();

  @Nullable
  JComponent getPreferredFocusedComponent();

  @Override
  default void dispose() {
  }
}
