/*
 * Builds ConnectionOwner objects by wrapping an SSH-layer connection owner with
 * LegacyConnectionOwnerUtil.adapt. When a project is available, the owner prints its messages into
 * the file transfer tool window for that project. Otherwise the component-based owner from the
 * platform factory is used as it is.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ssh.common.ServerDescription;
import com.intellij.ssh.interaction.ProjectBasedConnectionOwner;
import com.jetbrains.plugins.webDeployment.ui.FileTransferToolWindow;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConnectionOwnerFactory {
  @NotNull
  public static ConnectionOwner createConnectionOwner(@NotNull final Project project) {
    return LegacyConnectionOwnerUtil.adapt(new ProjectBasedConnectionOwner(project) {
      @Override
      protected void showMessageImpl(@NotNull String message, @NotNull String title,
                                     @Nullable ServerDescription description,
                                     @Nullable DialogWrapper.DoNotAskOption doNotAskOption) {
        // Title and do-not-ask option are dropped; only the message is printed, as system output,
        // next to the server description if one is given.
        FileTransferToolWindow.print(myProject, description, message, ConsoleViewContentType.SYSTEM_OUTPUT);
      }
    });
  }

  @NotNull
  public static ConnectionOwner createConnectionOwner(@NotNull final Component component) {
    return LegacyConnectionOwnerUtil.adapt(com.intellij.ssh.interaction.ConnectionOwnerFactory.createConnectionOwner(component));
  }

  @NotNull
  public static ConnectionOwner createConnectionOwner(@Nullable Project project, @NotNull final Component component) {
    // When both are given, the project wins and the component is ignored.
    return project != null ? createConnectionOwner(project) : createConnectionOwner(component);
  }
}
