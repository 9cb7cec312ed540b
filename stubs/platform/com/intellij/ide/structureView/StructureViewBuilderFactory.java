// Stand-in for the IDE platform: makes the structure view builder of the files it knows; registered as an extension.
package com.intellij.ide.structureView;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface StructureViewBuilderFactory {
  ExtensionPointName<StructureViewBuilderFactory> EP_NAME = ExtensionPointName.create("com.intellij.structureViewBuilderFactory");

  /** The builder of the file's structure view, or null when the factory does not know the file. */
  StructureViewBuilder getStructureViewBuilder(VirtualFile file, Project project);
}
