// Stand-in for the IDE platform: one problem an inspection found.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public interface ProblemDescriptor {
  PsiElement getPsiElement();

  String getDescriptionTemplate();

  ProblemHighlightType getHighlightType();

  LocalQuickFix[] getFixes();
}
