// Stand-in for the IDE platform.
package com.intellij.psi;

public interface PsiElement {
  default com.intellij.openapi.project.Project getProject() { return null; }

  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  default PsiElement[] getChildren() { return EMPTY_ARRAY; }

  default PsiElement getParent() { return null; }

  default PsiFile getContainingFile() { return getParent() == null ? null : getParent().getContainingFile(); }

  default String getText() { return null; }

  default com.intellij.lang.ASTNode getNode() { return null; }

  default com.intellij.lang.Language getLanguage() { PsiFile file = getContainingFile(); return file == null || file == this ? null : file.getLanguage(); }

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default boolean isValid() { return true; }
}
