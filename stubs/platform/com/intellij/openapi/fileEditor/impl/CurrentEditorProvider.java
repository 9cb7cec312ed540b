// Stand-in for the IDE platform: tells undo which editor is current.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;

public interface CurrentEditorProvider {
  FileEditor getCurrentEditor(Project project);
}
