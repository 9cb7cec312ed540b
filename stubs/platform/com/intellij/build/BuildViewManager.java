// Stand-in for the IDE platform: the view of a project's builds.
package com.intellij.build;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

@Service(Service.Level.PROJECT)
public final class BuildViewManager extends AbstractViewManager {
  public BuildViewManager(Project project) {
    super(project);
  }

  @Override
  protected String getViewName() {
    return "Build Output";
  }
}
