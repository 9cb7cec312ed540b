// Stand-in for the IDE platform: a pointer to a code element that outlives edits.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();

  VirtualFile getVirtualFile();

  /** The range of the element in its file; null when it is gone. */
  default com.intellij.openapi.util.TextRange getPsiRange() {
    E element = getElement();
    return element == null ? null : element.getTextRange();
  }
}
