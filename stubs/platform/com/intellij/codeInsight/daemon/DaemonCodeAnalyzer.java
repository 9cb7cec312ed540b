// Stand-in for the IDE platform: the background highlighter of a project's files.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DaemonCodeAnalyzer {
  private static final Map<Project, DaemonCodeAnalyzer> ourInstances = new ConcurrentHashMap<>();

  public static DaemonCodeAnalyzer getInstance(Project project) {
    return ourInstances.computeIfAbsent(project, p -> new DaemonCodeAnalyzer());
  }

  /** Highlights the file again; this stand-in has no highlighting passes to run. */
  public void restart(PsiFile file) {
  }
}
