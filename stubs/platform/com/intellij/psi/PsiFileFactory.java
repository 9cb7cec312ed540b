// Stand-in for the IDE platform: makes code model files from text, not backed by a file on disk.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;

public final class PsiFileFactory {
  private final Project myProject;

  private PsiFileFactory(Project project) {
    myProject = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    return new PsiFileFactory(project);
  }

  /** A file of the language holding the text, in memory (its children are not parsed). */
  public PsiFile createFileFromText(String name, Language language, CharSequence text) {
    VirtualFile file = new LightVirtualFile(name, text);
    return new PsiFile() {
      @Override public VirtualFile getVirtualFile() { return file; }
      @Override public Project getProject() { return myProject; }
      @Override public Language getLanguage() { return language; }
      @Override public String getText() { return text.toString(); }
      @Override public String toString() { return "PsiFile:" + name; }
    };
  }
}
