// Stand-in for the IDE platform.
package com.intellij.openapi.project;

/** A project listener that may refuse that a project closes. */
public interface VetoableProjectManagerListener extends ProjectManagerListener {
  boolean canClose(Project project);
}
