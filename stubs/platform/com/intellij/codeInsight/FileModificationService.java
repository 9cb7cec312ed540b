// Stand-in for the IDE platform: makes the files of elements writable before a change; files here
// are writable when their virtual file says so.
package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Collection;

public class FileModificationService {
  private static final FileModificationService ourInstance = new FileModificationService();

  public static FileModificationService getInstance() {
    return ourInstance;
  }

  public boolean preparePsiElementsForWrite(Collection<? extends PsiElement> elements) {
    for (PsiElement element : elements) {
      PsiFile file = element == null ? null : element.getContainingFile();
      if (file == null || file.getVirtualFile() == null || !file.getVirtualFile().isWritable()) return false;
    }
    return true;
  }
}
