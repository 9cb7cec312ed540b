// Stand-in for the IDE platform: which files belong to a project's sources; here, the files under
// the project's folder.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
  private final Project myProject;

  private ProjectFileIndex(Project project) {
    myProject = project;
  }

  public static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex(project);
  }

  public boolean isInSourceContent(VirtualFile file) {
    String base = myProject.getBasePath();
    return base != null && file != null && (file.getPath() + "/").startsWith(base.endsWith("/") ? base : base + "/");
  }
}
