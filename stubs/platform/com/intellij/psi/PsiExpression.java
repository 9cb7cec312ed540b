// Stand-in for the IDE platform: an expression of the Java code model.
package com.intellij.psi;

public interface PsiExpression extends PsiElement {
}
