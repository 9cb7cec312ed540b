/*
 * Defines the action that opens the wizard for creating a web project from existing files, shown
 * and enabled only in PhpStorm when a context component is available, and given an import icon on
 * the new welcome screen.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.impl.welcomeScreen.NewWelcomeScreen;
import com.intellij.util.PlatformUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;

public class CreateWebProjectAction extends DumbAwareAction {

  public CreateWebProjectAction() {
    // The menu text key depends on whether the platform is IDEA Ultimate.
    String actionName = WDBundle.message(PlatformUtils.isIdeaUltimate() ? "create.web.project.text.idea" : "create.web.project.text.wi");
    getTemplatePresentation().setText(actionName);
    getTemplatePresentation().setDescription(WDBundle.message("create.web.project.description"));
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    boolean localVersion = PlatformUtils.isPhpStorm();
    boolean enabled = localVersion && e.getData(PlatformDataKeys.CONTEXT_COMPONENT) != null;
    e.getPresentation().setEnabledAndVisible(enabled);
    if (NewWelcomeScreen.isNewWelcomeScreen(e)) {
      e.getPresentation().setIcon(AllIcons.ToolbarDecorator.Import);
    }
  }

  public void actionPerformed(@NotNull AnActionEvent e) {
    Project currentProject = e.getProject();
    // update enables the action only when a context component is present, so this lookup expects
    // one; the project may be null, for example when the action runs from the welcome screen.
    Component parent = e.getRequiredData(PlatformDataKeys.CONTEXT_COMPONENT);

    CreateWebProjectWizard createWebProjectWizard = CreateWebProjectWizard.createInstance(currentProject, parent);
    createWebProjectWizard.show();
  }
}
