// Stand-in for the IDE platform: turns paths into their $PROJECT_DIR$ form and back.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

public class PathMacroManager {
  private final String myProjectDir;

  private PathMacroManager(String projectDir) {
    myProjectDir = projectDir == null ? null : projectDir.replace('\\', '/');
  }

  public static PathMacroManager getInstance(Project project) {
    return new PathMacroManager(project == null ? null : project.getBasePath());
  }

  /** The text with the project folder written as $PROJECT_DIR$. */
  public String collapsePath(String text) {
    if (text == null || myProjectDir == null || myProjectDir.isEmpty()) return text;
    return text.replace(myProjectDir, "$PROJECT_DIR$");
  }

  /** The text with $PROJECT_DIR$ replaced by the project folder. */
  public String expandPath(String text) {
    if (text == null || myProjectDir == null) return text;
    return text.replace("$PROJECT_DIR$", myProjectDir);
  }
}
