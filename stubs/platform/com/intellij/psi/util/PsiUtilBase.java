// Stand-in for the IDE platform: helpers of code elements.
package com.intellij.psi.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class PsiUtilBase {
  private PsiUtilBase() {
  }

  /** The file of a file or directory element, or null for anything else. */
  public static VirtualFile asVirtualFile(PsiElement element) {
    return element instanceof com.intellij.psi.PsiFileSystemItem ? ((com.intellij.psi.PsiFileSystemItem)element).getVirtualFile() : null;
  }
}
