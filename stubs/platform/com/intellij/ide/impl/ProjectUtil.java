// Stand-in for the IDE platform: project window helpers; there are no windows here.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public final class ProjectUtil {
  private ProjectUtil() {
  }

  public static void focusProjectWindow(Project project, boolean executeIfAppInactive) {
  }
}
