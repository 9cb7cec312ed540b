// Stand-in for the IDE platform: finds the structure view builder of a file.
package com.intellij.ide.structureView;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface StructureViewBuilderProvider {
  StructureViewBuilder getStructureViewBuilder(FileType fileType, VirtualFile file, Project project);
}
