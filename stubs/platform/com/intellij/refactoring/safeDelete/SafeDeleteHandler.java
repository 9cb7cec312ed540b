// Stand-in for the IDE platform.
package com.intellij.refactoring.safeDelete;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Deletes code elements after checking their uses; with no code model here, there is nothing to delete. */
public class SafeDeleteHandler {
  public static void invoke(Project project, PsiElement[] elements, boolean checkDelegates, Runnable successRunnable) {
  }
}
