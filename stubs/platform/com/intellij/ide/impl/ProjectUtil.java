// Stand-in for the IDE platform: project window helpers; there are no windows here.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public final class ProjectUtil {
  private ProjectUtil() {
  }

  /** The folder new projects are created in by default: the user's home folder. */
  public static String getBaseDir() {
    return System.getProperty("user.home");
  }

  public static void focusProjectWindow(Project project, boolean executeIfAppInactive) {
  }
}
