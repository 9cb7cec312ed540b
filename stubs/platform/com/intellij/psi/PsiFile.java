// Stand-in for the IDE platform.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
  @Override
  com.intellij.openapi.vfs.VirtualFile getVirtualFile();

  /** The directory the file is in: its parent when that is a directory, else the code model of its file's parent. */
  default PsiDirectory getContainingDirectory() {
    if (getParent() instanceof PsiDirectory directory) return directory;
    com.intellij.openapi.vfs.VirtualFile file = getVirtualFile();
    return file == null || file.getParent() == null || getProject() == null ? null : PsiManager.getInstance(getProject()).findDirectory(file.getParent());
  }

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
