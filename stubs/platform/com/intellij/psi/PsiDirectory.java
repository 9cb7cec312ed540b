// Stand-in for the IDE platform: the code model of a directory.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiDirectory extends PsiFileSystemItem {
  @Override
  VirtualFile getVirtualFile();

  @Override
  default PsiFile getContainingFile() { return null; }
}
