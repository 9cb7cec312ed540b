// Stand-in for the IDE platform: the extract method refactoring. There is no Java code model here,
// so no processor can be made.
package com.intellij.refactoring.extractMethod;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class ExtractMethodHandler {
  private ExtractMethodHandler() {
  }

  public static ExtractMethodProcessor getProcessor(Project project, PsiElement[] elements, PsiFile file, boolean openEditor) {
    return null;
  }
}
