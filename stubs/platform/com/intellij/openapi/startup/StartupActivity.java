// Stand-in for the IDE platform: work run when a project has opened (the older form).
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity {
  void runActivity(Project project);

  interface DumbAware extends StartupActivity, com.intellij.openapi.project.DumbAware {}

  interface Background extends StartupActivity {}
}
