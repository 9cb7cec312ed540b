// Stand-in for the IDE platform: tells whether evaluating JavaScript code may change something (calls, assignments).
package com.intellij.lang.javascript.psi.util;

import com.intellij.lang.javascript.psi.JSCallExpression;
import com.intellij.lang.javascript.psi.JSDefinitionExpression;
import com.intellij.psi.PsiElement;

public class SideEffectsVisitor {
  /** True when the element or anything in it calls a function or assigns. */
  public boolean check(PsiElement element) {
    if (element instanceof JSCallExpression || element instanceof JSDefinitionExpression) return true;
    for (PsiElement child : element.getChildren()) {
      if (check(child)) return true;
    }
    return false;
  }
}
