// Stand-in for the IDE platform: a token of a file's syntax tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;

public interface LeafPsiElement extends PsiElement {
}
