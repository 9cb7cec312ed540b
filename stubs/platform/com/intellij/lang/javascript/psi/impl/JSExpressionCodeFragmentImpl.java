// Stand-in for the IDE platform: a JavaScript code fragment (console input, watch) evaluated in the context of an element.
package com.intellij.lang.javascript.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class JSExpressionCodeFragmentImpl implements PsiFile {
  private final Project myProject;
  private final VirtualFile myFile;
  private volatile PsiElement myContext;

  public JSExpressionCodeFragmentImpl(Project project, VirtualFile file) {
    myProject = project;
    myFile = file;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public PsiElement getContext() {
    return myContext;
  }

  /** The element whose scope names in the fragment are resolved in. */
  public void setContext(PsiElement context) {
    myContext = context;
  }
}
