// Stand-in for the IDE platform.
package com.intellij.openapi.project.ex;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

public abstract class ProjectManagerEx {
  public static ProjectManagerEx getInstanceEx() {
    return new ProjectManagerEx() { };
  }

  /** Closes the project through the project manager. */
  public boolean closeAndDispose(Project project) {
    return ProjectManager.getInstance().closeAndDispose(project);
  }
}
