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

  /** The code model of a directory: its file, project and parent directory. */
  public PsiDirectory findDirectory(VirtualFile file) {
    if (file == null || !file.isDirectory()) return null;
    return new PsiDirectory() {
      @Override public VirtualFile getVirtualFile() { return file; }
      @Override public Project getProject() { return myProject; }
      @Override public PsiElement getParent() { return findDirectory(file.getParent()); }
      @Override public boolean equals(Object o) { return o instanceof PsiDirectory d && file.equals(d.getVirtualFile()); }
      @Override public int hashCode() { return file.hashCode(); }
      @Override public String toString() { return "PsiDirectory:" + file.getPath(); }
    };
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
