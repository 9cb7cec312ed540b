// Stand-in for the IDE platform: helpers of the JavaScript debugger support.
package com.intellij.javascript;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public final class JSDebuggerSupportUtils {
  private JSDebuggerSupportUtils() {
  }

  /** The element a reference resolves to, or null for anything else. */
  public static PsiElement resolve(PsiElement element) {
    return element instanceof PsiReference ? ((PsiReference)element).resolve() : null;
  }
}
