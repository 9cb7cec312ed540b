// Stand-in for the IDE platform.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

/** The code model of a project; it has no parsed files here. */
public abstract class PsiManagerEx {
  public static PsiManagerEx getInstanceEx(Project project) {
    return new PsiManagerEx() { };
  }

  public PsiFile findFile(VirtualFile file) { return null; }

  /** The files of the code model. */
  public PsiManagerEx getFileManager() { return this; }
}
