// Stand-in for the IDE platform.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
  com.intellij.openapi.vfs.VirtualFile getVirtualFile();

  @Override
  default PsiFile getContainingFile() { return this; }

  /** The innermost element at the offset, or null. */
  default PsiElement findElementAt(int offset) {
    PsiElement element = this;
    while (true) {
      PsiElement next = null;
      for (PsiElement child : element.getChildren()) {
        com.intellij.openapi.util.TextRange range = child.getTextRange();
        if (range != null && offset >= range.getStartOffset() && offset < range.getEndOffset()) {
          next = child;
          break;
        }
      }
      if (next == null) return element == this ? null : element;
      element = next;
    }
  }

  @Override
  default void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }
}
