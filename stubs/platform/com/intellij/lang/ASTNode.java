// Stand-in for the IDE platform: a node of a file's syntax tree.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  String getText();

  PsiElement getPsi();

  default com.intellij.openapi.util.TextRange getTextRange() {
    return getPsi().getTextRange();
  }

  default int getStartOffset() {
    return getTextRange().getStartOffset();
  }
}
