package com.jetbrains.plugins.webDeployment.remoteEdit.notification;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Key;
import com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteVirtualFile;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps the note above the editors of a remotely edited file up to date: whether the file has
 * changes not yet uploaded to the server.
 */
public final class RemoteEditEditorDecorator {
  /** True when the editor shows a file with changes not uploaded yet. */
  public static final Key<Boolean> NOT_UPLOADED = Key.create("RemoteEdit.NotUploaded");

  private RemoteEditEditorDecorator() {
  }

  /** Updates the editors of the file in every open project. */
  public static void updateDecorators(@NotNull RemoteVirtualFile file) {
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      if (!project.isDisposed()) updateDecorators(FileEditorManager.getInstance(project), file);
    }
  }

  public static void updateDecorators(@NotNull FileEditorManager manager, @NotNull RemoteVirtualFile file) {
    boolean changed = file.isChanged();
    for (FileEditor editor : manager.getAllEditors(file)) {
      editor.putUserData(NOT_UPLOADED, changed);
    }
  }
}
