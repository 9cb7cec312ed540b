// Stand-in for the IDE platform: a run configuration that follows the renames and moves of the files it names.
package com.intellij.execution.configurations;

import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public interface RefactoringListenerProvider {
  RefactoringElementListener getRefactoringElementListener(PsiElement element);
}
