// Stand-in for the IDE platform: groups the modules of a project (here every module of the project, ungrouped).
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.util.List;

public abstract class ModuleGrouper {
  public abstract List<Module> getAllModules();

  public static ModuleGrouper instanceFor(Project project) {
    return new ModuleGrouper() {
      @Override
      public List<Module> getAllModules() { return List.of(ModuleManager.getInstance(project).getModules()); }
    };
  }
}
