// Stand-in for the IDE platform: a file's node in a dependencies tree.
package com.intellij.packageDependencies.ui;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import javax.swing.tree.DefaultMutableTreeNode;

public class FileNode extends DefaultMutableTreeNode {
  private final PsiFile myFile;

  public FileNode(PsiFile file) {
    super(file);
    myFile = file;
  }

  public PsiElement getPsiElement() {
    return myFile;
  }
}
