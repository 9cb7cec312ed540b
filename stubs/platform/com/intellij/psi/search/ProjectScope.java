// Stand-in for the IDE platform: the search scopes of a project; its content is the files under its folder.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;

public final class ProjectScope {
  private ProjectScope() {
  }

  public static GlobalSearchScope getContentScope(Project project) {
    return new GlobalSearchScope() {
      @Override
      public boolean contains(VirtualFile file) {
        return ProjectFileIndex.getInstance(project).isInContent(file);
      }
    };
  }
}
