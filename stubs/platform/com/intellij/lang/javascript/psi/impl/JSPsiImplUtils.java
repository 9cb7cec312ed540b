// Stand-in for the IDE platform: helpers of the JavaScript code model.
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.psi.PsiElement;

public final class JSPsiImplUtils {
  private JSPsiImplUtils() {
  }

  /** The function the resolved element is, or null. */
  public static JSFunction getPossibleFunction(PsiElement element) {
    return element instanceof JSFunction ? (JSFunction)element : null;
  }
}
