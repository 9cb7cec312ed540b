// Stand-in for the IDE platform: the code model of a file or a directory.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem extends PsiElement {
  VirtualFile getVirtualFile();
}
