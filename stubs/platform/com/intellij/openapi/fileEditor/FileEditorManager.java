// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** The editors open in a project; here no editors are open. */
public abstract class FileEditorManager {
  private static final FileEditorManager NONE = new FileEditorManager() { };

  public static FileEditorManager getInstance(Project project) {
    FileEditorManager manager = project.getService(FileEditorManager.class);
    return manager != null ? manager : NONE;
  }

  public FileEditor[] getAllEditors(VirtualFile file) { return new FileEditor[0]; }

  public FileEditor[] getAllEditors() { return new FileEditor[0]; }

  public VirtualFile[] getOpenFiles() { return VirtualFile.EMPTY_ARRAY; }

  public boolean isFileOpen(VirtualFile file) { return false; }

  /** Shows a component above the editor. */
  public void addTopComponent(FileEditor editor, javax.swing.JComponent component) {
  }

  public void removeTopComponent(FileEditor editor, javax.swing.JComponent component) {
  }
}
