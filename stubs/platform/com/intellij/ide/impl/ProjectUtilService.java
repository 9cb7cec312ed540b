// Stand-in for the IDE platform: the project service that brings a project's window to the front.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public class ProjectUtilService {
  private final Project project;

  public ProjectUtilService(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  /** Brings the project's frame to the front; the headless host has no frame, so nothing moves. */
  public void focusProjectWindow(boolean stealFocusIfAppInactive) {
  }
}
