// Stand-in for the IDE platform.
package com.intellij.ssh.interaction;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.ssh.common.ServerDescription;

import java.awt.Component;

/** A connection owner that asks through dialogs over a project's window. */
public class ProjectBasedConnectionOwner implements ConnectionOwner {
  protected final Project myProject;

  public ProjectBasedConnectionOwner(Project project) {
    myProject = project;
  }

  @Override
  public String getHash() {
    return myProject == null ? "" : myProject.getLocationHash();
  }

  @Override
  public Project getProjectForDialogCreation() { return myProject; }

  @Override
  public Component getComponentForDialogCreation() { return null; }

  @Override
  public String promptPassword(String prompt, String title, ProgressIndicator indicator) {
    return Messages.showPasswordDialog(myProject, prompt, title, null);
  }

  @Override
  public boolean promptYesNo(String message, String title, ProgressIndicator indicator) {
    return Messages.showOkCancelDialog(myProject, message, title, "Yes", "No", Messages.getQuestionIcon()) == Messages.OK;
  }

  @Override
  public final void showMessage(String message, String title) {
    showMessageImpl(message, title, null, null);
  }

  protected void showMessageImpl(String message, String title, ServerDescription description, DialogWrapper.DoNotAskOption doNotAskOption) {
    Messages.showDialog(myProject, message, title, new String[]{"OK"}, 0, null);
  }
}
