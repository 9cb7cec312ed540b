// Stand-in for the IDE platform: helpers of the JavaScript code model.
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.psi.PsiElement;

public final class JSPsiImplUtils {
  private JSPsiImplUtils() {
  }

  /** The function (or file) the element's code runs in. */
  public static PsiElement getExecutionScope(PsiElement element) {
    for (PsiElement e = element.getParent(); e != null; e = e.getParent()) {
      if (e instanceof JSFunction || e instanceof com.intellij.psi.PsiFile) return e;
    }
    return null;
  }

  public static boolean isArrowFunction(JSFunction function) {
    return function.isArrowFunction();
  }

  /** The function the resolved element is, or null. */
  public static JSFunction getPossibleFunction(PsiElement element) {
    return element instanceof JSFunction ? (JSFunction)element : null;
  }
}
