// Stand-in for the IDE platform: the view of a project's syncs (project model imports).
package com.intellij.build;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

@Service(Service.Level.PROJECT)
public final class SyncViewManager extends AbstractViewManager {
  public SyncViewManager(Project project) {
    super(project);
  }

  @Override
  protected String getViewName() {
    return "Sync";
  }
}
