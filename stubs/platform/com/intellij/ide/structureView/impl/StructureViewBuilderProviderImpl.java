// Stand-in for the IDE platform: the application's structure view builder provider: the builder the first registered
// factory makes for the file, or null when none does.
package com.intellij.ide.structureView.impl;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewBuilderFactory;
import com.intellij.ide.structureView.StructureViewBuilderProvider;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class StructureViewBuilderProviderImpl implements StructureViewBuilderProvider {
  @Override
  public StructureViewBuilder getStructureViewBuilder(FileType fileType, VirtualFile file, Project project) {
    for (StructureViewBuilderFactory factory : StructureViewBuilderFactory.EP_NAME.getExtensionList()) {
      StructureViewBuilder builder = factory.getStructureViewBuilder(file, project);
      if (builder != null) return builder;
    }
    return null;
  }
}
