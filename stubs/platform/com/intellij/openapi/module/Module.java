// Stand-in for the IDE platform.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module extends com.intellij.openapi.util.UserDataHolder {
  String getName();
  Project getProject();
}
