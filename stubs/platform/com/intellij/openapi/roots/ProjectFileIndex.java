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

  /** A project here has no libraries. */
  public boolean isInLibrarySource(VirtualFile file) {
    return false;
  }

  public boolean isInLibraryClasses(VirtualFile file) {
    return false;
  }

  public boolean isInContent(VirtualFile file) {
    return isInSourceContent(file);
  }

  /** The project's folder when the file is in it, otherwise null. */
  public VirtualFile getContentRootForFile(VirtualFile file) {
    VirtualFile baseDir = myProject.getBaseDir();
    return baseDir != null && file != null && com.intellij.openapi.vfs.VfsUtilCore.isAncestor(baseDir, file, false) ? baseDir : null;
  }

  public boolean isInSourceContent(VirtualFile file) {
    String base = myProject.getBasePath();
    return base != null && file != null && (file.getPath() + "/").startsWith(base.endsWith("/") ? base : base + "/");
  }
}
