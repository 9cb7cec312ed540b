// Stand-in for the IDE platform: a JavaScript code element.
package com.intellij.lang.javascript.psi;

public interface JSElement extends com.intellij.psi.PsiElement {
}
