// Stand-in for the IDE platform: hears that an element was moved or renamed.
package com.intellij.refactoring.listeners;

import com.intellij.psi.PsiElement;

public interface RefactoringElementListener {
  void elementMoved(PsiElement newElement);

  void elementRenamed(PsiElement newElement);
}
