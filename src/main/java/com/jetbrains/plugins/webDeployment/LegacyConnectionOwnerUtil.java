package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import java.awt.Component;

/** Brings connection owners made by the platform into the form deployment passes around. */
public final class LegacyConnectionOwnerUtil {
  private LegacyConnectionOwnerUtil() {
  }

  /** The owner itself when it already has that form, otherwise a wrapper passing every call to it. */
  @NotNull
  public static ConnectionOwner adapt(@NotNull com.intellij.ssh.interaction.ConnectionOwner owner) {
    if (owner instanceof ConnectionOwner) return (ConnectionOwner)owner;
    return new ConnectionOwner() {
      @Override
      public String getHash() {
        return owner.getHash();
      }

      @Override
      public Project getProjectForDialogCreation() {
        return owner.getProjectForDialogCreation();
      }

      @Override
      public Component getComponentForDialogCreation() {
        return owner.getComponentForDialogCreation();
      }

      @Override
      public String promptPassword(String prompt, String title, ProgressIndicator indicator) {
        return owner.promptPassword(prompt, title, indicator);
      }

      @Override
      public boolean promptYesNo(String message, String title, ProgressIndicator indicator) {
        return owner.promptYesNo(message, title, indicator);
      }

      @Override
      public void showMessage(String message, String title) {
        owner.showMessage(message, title);
      }
    };
  }
}
