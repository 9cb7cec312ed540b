// Stand-in for the IDE platform.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module extends com.intellij.openapi.util.UserDataHolder {
  String getName();
  Project getProject();

  /** Where the module's description file is: beside the project's files, named after the module. */
  default String getModuleFilePath() {
    Project project = getProject();
    String base = project == null ? null : project.getBasePath();
    return (base == null ? "" : base + "/") + getName() + ".iml";
  }
}
