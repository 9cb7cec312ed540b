/*
 * Watches performed actions and, after Save All, asks the auto-upload listener to upload its held
 * changes. It acts only when the event's project is this one or absent, and only if that listener
 * is set to upload on Save All.
 */
package com.jetbrains.plugins.webDeployment.autoupload;

import com.intellij.ide.actions.SaveAllAction;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ex.AnActionListener;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/** Starts the uploads held back for "Save All" once that action of the project has run. */
public class AutoUploadSaveActionsListener implements AnActionListener {
  private final Project myProject;
  private final AutoUploadAsyncFileListener myListener;

  public AutoUploadSaveActionsListener(@NotNull Project project, @NotNull AutoUploadAsyncFileListener listener) {
    myProject = project;
    myListener = listener;
  }

  @Override
  public void afterActionPerformed(@NotNull AnAction action, @NotNull AnActionEvent event, @NotNull com.intellij.openapi.actionSystem.AnActionResult result) {
    // An event with no project is not filtered out, because it cannot belong to another project.
    if (action instanceof SaveAllAction && (event.getProject() == null || event.getProject() == myProject) && myListener.isUploadOnSaveAll()) {
      myListener.uploadAllChangesOnSaveAllAction();
    }
  }
}
