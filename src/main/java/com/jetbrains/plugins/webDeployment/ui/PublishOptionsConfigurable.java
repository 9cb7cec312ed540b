/*
 * A settings page bound to the project's PublishConfig. Its form is created on first request and
 * loaded from the config; apply writes it back and reset reloads it. Before the form exists, or
 * after disposeUIResources drops it, the page reports no changes and apply and reset do nothing.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;

/** The page of deployment options (Deployment | Options) of a project. */
public class PublishOptionsConfigurable implements Configurable {
  @NotNull private final Project myProject;
  private PublishOptionsConfigForm myForm;

  public PublishOptionsConfigurable(@NotNull Project project) {
    myProject = project;
  }

  @Nls
  @Override
  public String getDisplayName() {
    return WDBundle.message("configurable.PublishOptionsConfigurable.display.name");
  }

  @Override
  public JComponent createComponent() {
    // A later call reuses the live form, so edits that are not yet applied are kept.
    if (myForm == null) {
      myForm = new PublishOptionsConfigForm();
      myForm.setPublishConfig(PublishConfig.getInstance(myProject));
      myForm.setShowMessage(true);
      myForm.reset();
    }
    // Returns the form's root component, the same one on each call while the form lives.
    return myForm.$$$getRootComponent$$$();
  }

  @Override
  public boolean isModified() {
    return myForm != null && myForm.isModified();
  }

  @Override
  public void apply() {
    if (myForm != null) myForm.apply();
  }

  @Override
  public void reset() {
    if (myForm != null) myForm.reset();
  }

  @Override
  public void disposeUIResources() {
    myForm = null;
  }
}
