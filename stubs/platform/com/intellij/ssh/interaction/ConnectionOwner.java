// Stand-in for the IDE platform.
package com.intellij.ssh.interaction;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;

import java.awt.Component;

/** Whom an SSH connection asks when it needs the user: for passwords, host keys and messages. */
public interface ConnectionOwner {
  /** Distinguishes owners, so that connections of different owners are not shared. */
  String getHash();

  Project getProjectForDialogCreation();

  Component getComponentForDialogCreation();

  /** The password entered, or null when the user cancels. */
  String promptPassword(String prompt, String title, ProgressIndicator indicator);

  boolean promptYesNo(String message, String title, ProgressIndicator indicator);

  void showMessage(String message, String title);

  /** A message about a server, which the user may choose not to see again. */
  default void showMessage(String message, String title, com.intellij.ssh.common.ServerDescription server, ProgressIndicator indicator,
                           com.intellij.openapi.ui.DialogWrapper.DoNotAskOption doNotAskOption) {
    if (doNotAskOption == null || doNotAskOption.isToBeShown()) showMessage(message, title);
  }
}
