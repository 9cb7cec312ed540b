// Stand-in for the IDE platform.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

/** The modules of a project; a project here has none of its own, its folder is its content. */
public abstract class ModuleManager {
  private static final ModuleManager NONE = new ModuleManager() { };

  public static ModuleManager getInstance(Project project) {
    ModuleManager manager = project.getService(ModuleManager.class);
    return manager != null ? manager : NONE;
  }

  public Module[] getModules() { return new Module[0]; }
}
