/*
 * One tracker per project, taken from the project's services, keying files by their paths relative
 * to the project's base path.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/** The revisions of a project's files, one tracker a project. */
public class ProjectDeploymentRevisionTracker extends DeploymentRevisionTrackerBase {
  public ProjectDeploymentRevisionTracker(@NotNull Project project) {
    // A null base path leaves an empty root, so keys then use whole paths.
    super(project, project.getName(), project.getBasePath());
  }

  @NotNull
  public static DeploymentRevisionTracker getInstance(@NotNull Project project) {
    return ServiceManager.getService(project, ProjectDeploymentRevisionTracker.class);
  }
}
