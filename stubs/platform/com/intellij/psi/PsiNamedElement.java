// Stand-in for the IDE platform: a code model element with a name.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  String getName();
}
