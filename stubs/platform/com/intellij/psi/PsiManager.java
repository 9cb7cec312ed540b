// Stand-in for the IDE platform: the code model of a project's files; CSS files are read into it,
// other kinds of file have no model here.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.css.impl.CssParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiManager {
  private static final Map<Project, PsiManager> ourInstances = new ConcurrentHashMap<>();

  private final Project myProject;

  protected PsiManager(Project project) {
    myProject = project;
  }

  public static PsiManager getInstance(Project project) {
    return ourInstances.computeIfAbsent(project, PsiManager::new);
  }

  public Project getProject() {
    return myProject;
  }

  public PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !"css".equalsIgnoreCase(file.getExtension())) return null;
    try {
      return CssParser.parse(file, myProject, new String(file.contentsToByteArray(), file.getCharset()));
    }
    catch (IOException e) {
      return null;
    }
  }
}
