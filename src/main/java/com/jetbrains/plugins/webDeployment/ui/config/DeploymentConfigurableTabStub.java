/*
 * A fixed-text placeholder tab. The title, weight and centered label are set once in the
 * constructor, and every settings operation does nothing, so the tab never reports changes and
 * never writes settings.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A tab that only shows a text, where the tab's settings don't apply (e.g. in the default project). */
public class DeploymentConfigurableTabStub implements DeploymentConfigurableTab {
  private final String myTitle;
  private final int myWeight;
  private final JLabel myComponent;

  public DeploymentConfigurableTabStub(@NotNull String title, int weight, @NotNull String text) {
    myTitle = title;
    myWeight = weight;
    // The label is created once and returned by every getComponent call.
    myComponent = new JLabel(text, SwingConstants.CENTER);
  }

  @NotNull
  @Override
  public String getTitle() {
    return myTitle;
  }

  @Override
  public int getWeight() {
    return myWeight;
  }

  @NotNull
  @Override
  public JComponent getComponent() {
    return myComponent;
  }

  @Override
  public boolean isModified() {
    // Always unmodified, so this tab never makes the page's isModified true.
    return false;
  }

  @Override
  public void apply() {
  }

  @Override
  public void applyTo(@NotNull SettingsDeployable server) {
  }

  @Override
  public void reset() {
  }

  @Nullable
  @Override
  public JComponent getPreferredFocusedComponent() {
    // No focus target, so the page gets null for this tab's index.
    return null;
  }
}
