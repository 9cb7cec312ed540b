// Stand-in for the IDE platform: what a drag from a tree carries: its nodes, code elements and files.
package com.intellij.ide.dnd;

import com.intellij.psi.PsiElement;

import java.io.File;
import java.util.List;
import javax.swing.tree.TreeNode;

public interface TransferableWrapper {
  TreeNode[] getTreeNodes();

  PsiElement[] getPsiElements();

  List<File> asFileList();
}
