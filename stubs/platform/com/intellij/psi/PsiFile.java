// Stand-in for the IDE platform.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
  com.intellij.openapi.vfs.VirtualFile getVirtualFile();

  @Override
  default PsiFile getContainingFile() { return this; }

  @Override
  default void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }
}
