// Stand-in for the IDE platform: a JavaScript function.
package com.intellij.lang.javascript.psi;

import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement;

public interface JSFunction extends JSElement, JSQualifiedNamedElement {
  /** The parameters, in order. */
  default JSParameter[] getParameterVariables() {
    return new JSParameter[0];
  }

  /** The statements of the body. */
  default com.intellij.psi.PsiElement[] getBody() {
    return com.intellij.psi.PsiElement.EMPTY_ARRAY;
  }

  /** Whether it is an arrow function ("=>"), which has no "this" of its own. */
  default boolean isArrowFunction() {
    return false;
  }
}
