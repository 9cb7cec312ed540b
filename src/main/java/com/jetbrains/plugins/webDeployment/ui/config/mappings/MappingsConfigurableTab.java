/*
 * Adapts a MappingsConfigurableForm to the tab interface. The form is built in the constructor
 * from the project, the page's current-server provider and the shared settings data. Each tab call
 * is handed straight to that form, and the tab keeps no state of its own.
 */
package com.jetbrains.plugins.webDeployment.ui.config.mappings;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTab;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabProvider;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsDeployable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;

/** The "Mappings" tab of a server's page: the server's local, deployment and web path mappings. */
public class MappingsConfigurableTab implements DeploymentConfigurableTab {
  public static final String TITLE = "Mappings";

  private final MappingsConfigurableForm myForm;

  public MappingsConfigurableTab(@NotNull Project project,
                                 @NotNull DeploymentConfigurableTabProvider.ServerStateProvider serverStateProvider,
                                 @NotNull UserDataHolder sharedData) {
    // One form per tab instance; every later call is delegated to it.
    myForm = new MappingsConfigurableForm(project, serverStateProvider, sharedData);
  }

  @NotNull
  @Override
  public String getTitle() {
    return TITLE;
  }

  @Override
  public int getWeight() {
    // Tabs are ordered by increasing weight, so any tab with a lower weight comes before this one.
    return 1;
  }

  @NotNull
  @Override
  public JComponent getComponent() {
    return myForm.getContentPane();
  }

  @Override
  public boolean isModified() {
    return myForm.isModified();
  }

  @Override
  public void apply() {
    myForm.apply();
  }

  @Override
  public void applyTo(@NotNull SettingsDeployable server) {
    // Writes the form's mappings into another server, as when the page applies itself to a copy.
    myForm.applyTo(server);
  }

  @Override
  public void reset() {
    myForm.reset();
  }

  @Nullable
  @Override
  public JComponent getPreferredFocusedComponent() {
    // May be null when the form has no focus target; the page then passes null on.
    return myForm.getPreferredFocusedComponent();
  }
}
