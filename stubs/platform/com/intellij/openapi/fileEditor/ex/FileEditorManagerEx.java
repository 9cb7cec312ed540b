// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor.ex;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;

public abstract class FileEditorManagerEx extends FileEditorManager {
  public static FileEditorManagerEx getInstanceEx(Project project) {
    FileEditorManager manager = FileEditorManager.getInstance(project);
    // This stub gives a fresh empty manager when the manager is not an Ex; the platform casts.
    return manager instanceof FileEditorManagerEx ? (FileEditorManagerEx)manager : new FileEditorManagerEx() { };
  }

  public void updateFilePresentation(com.intellij.openapi.vfs.VirtualFile file) { }
}
