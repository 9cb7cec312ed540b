// Stand-in for the IDE platform: a project's roots. A project here has one content root, its folder.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ProjectRootManager {
  public static ProjectRootManager getInstance(Project project) {
    return new ProjectRootManager() {
      @Override
      public VirtualFile[] getContentRoots() {
        VirtualFile baseDir = project.getBaseDir();
        return baseDir == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{baseDir};
      }

      @Override
      public ProjectFileIndex getFileIndex() {
        return ProjectFileIndex.getInstance(project);
      }
    };
  }

  public abstract VirtualFile[] getContentRoots();

  public abstract ProjectFileIndex getFileIndex();
}
