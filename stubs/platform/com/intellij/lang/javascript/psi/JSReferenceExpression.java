// Stand-in for the IDE platform: a JavaScript name reference, maybe qualified (a.b).
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;

public interface JSReferenceExpression extends JSExpression, PsiPolyVariantReference {
  JSExpression getQualifier();

  /** The element the name stands for, or null. */
  PsiElement resolve();
}
