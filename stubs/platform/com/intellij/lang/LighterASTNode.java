// Stand-in for the IDE platform: a node of a light syntax tree (no code model objects behind it).
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface LighterASTNode {
  IElementType getTokenType();

  int getStartOffset();

  int getEndOffset();
}
