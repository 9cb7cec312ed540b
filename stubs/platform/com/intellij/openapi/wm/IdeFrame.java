// Stand-in for the IDE platform: a main window of the IDE, showing a project.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface IdeFrame {
  Project getProject();
}
