// Stand-in for the IDE platform: the current editor of a command that came from the other end.
package com.intellij.openapi.command.impl;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.impl.CurrentEditorProvider;
import com.intellij.openapi.project.Project;

public final class ForeignEditorProvider implements CurrentEditorProvider {
  private final Project project;
  private final FileEditor editor;

  public ForeignEditorProvider(Project project, FileEditor editor) {
    this.project = project;
    this.editor = editor;
  }

  /** The foreign command's focused editor, for its own project only. */
  @Override
  public FileEditor getCurrentEditor(Project project) {
    return project == null || project == this.project ? editor : null;
  }
}
