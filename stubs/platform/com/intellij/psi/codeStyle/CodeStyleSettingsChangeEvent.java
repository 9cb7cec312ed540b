// Stand-in for the IDE platform: a change of code style settings, for one project and maybe one file.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class CodeStyleSettingsChangeEvent {
  private final Project myProject;
  private final VirtualFile myVirtualFile;

  public CodeStyleSettingsChangeEvent(Project project, VirtualFile virtualFile) {
    myProject = project;
    myVirtualFile = virtualFile;
  }

  public Project getProject() {
    return myProject;
  }

  /** The file the change is for, or null when it applies to every file. */
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }
}
