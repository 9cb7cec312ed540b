// Stand-in for the IDE platform: a project whose name can be set.
package com.intellij.openapi.project.ex;

import com.intellij.openapi.project.Project;

public interface ProjectEx extends Project {
  void setProjectName(String name);
}
