// Stand-in for the IDE platform: makes the structure view of a file's editor.
package com.intellij.ide.structureView;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;

public interface StructureViewBuilder {
  StructureView createStructureView(FileEditor fileEditor, Project project);

  /** The application's provider of structure view builders. */
  static StructureViewBuilderProvider getProvider() {
    return ApplicationManager.getApplication().getService(StructureViewBuilderProvider.class);
  }
}
