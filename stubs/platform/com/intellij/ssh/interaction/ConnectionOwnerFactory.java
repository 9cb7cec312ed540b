// Stand-in for the IDE platform.
package com.intellij.ssh.interaction;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

import java.awt.Component;

/** Connection owners for components that have no project. */
public final class ConnectionOwnerFactory {
  private ConnectionOwnerFactory() { }

  /** An owner that asks through dialogs over the project's window. */
  public static ConnectionOwner createConnectionOwnerWithDialogMessages(Project project) {
    return new ProjectBasedConnectionOwner(project);
  }

  /** An owner that asks through dialogs over the component, or over the project's window when there is none. */
  public static ConnectionOwner createConnectionOwnerWithDialogMessages(Project project, Component component) {
    return component == null ? new ProjectBasedConnectionOwner(project) : createConnectionOwner(component);
  }

  public static ConnectionOwner createConnectionOwner(Component component) {
    return new ConnectionOwner() {
      @Override public String getHash() { return String.valueOf(System.identityHashCode(component)); }
      @Override public Project getProjectForDialogCreation() { return null; }
      @Override public Component getComponentForDialogCreation() { return component; }
      @Override public String promptPassword(String prompt, String title, ProgressIndicator indicator) {
        return Messages.showPasswordDialog(null, prompt, title, null);
      }
      @Override public boolean promptYesNo(String message, String title, ProgressIndicator indicator) {
        return Messages.showDialog(component, message, title, new String[]{"Yes", "No"}, 0, null) == 0;
      }
      @Override public void showMessage(String message, String title) {
        Messages.showDialog(component, message, title, new String[]{"OK"}, 0, null);
      }
    };
  }
}
