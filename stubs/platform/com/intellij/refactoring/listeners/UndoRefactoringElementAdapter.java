// Stand-in for the IDE platform: a refactoring listener that handles moves and renames (and their undo) alike.
package com.intellij.refactoring.listeners;

import com.intellij.psi.PsiElement;

public abstract class UndoRefactoringElementAdapter implements RefactoringElementListener {
  protected abstract void refactored(PsiElement element, String oldQualifiedName);

  @Override
  public void elementMoved(PsiElement newElement) {
    refactored(newElement, null);
  }

  @Override
  public void elementRenamed(PsiElement newElement) {
    refactored(newElement, null);
  }
}
