// Stand-in for the IDE platform: the directories a view offers for creating new files in.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

public interface IdeView {
  PsiDirectory[] getDirectories();

  default PsiDirectory getOrChooseDirectory() {
    PsiDirectory[] directories = getDirectories();
    return directories.length == 1 ? directories[0] : null;
  }

  default void selectElement(PsiElement element) { }
}
