// Stand-in for the IDE platform: makes the editors of the kinds of file it accepts; registered as an extension.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileEditorProvider {
  ExtensionPointName<FileEditorProvider> EP_FILE_EDITOR_PROVIDER = ExtensionPointName.create("com.intellij.fileEditorProvider");

  boolean accept(Project project, VirtualFile file);

  FileEditor createEditor(Project project, VirtualFile file);
}
