// Stand-in for the IDE platform: helpers of the JavaScript debugger support.
package com.intellij.javascript;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public final class JSDebuggerSupportUtils {
  private JSDebuggerSupportUtils() {
  }

  /** The expression at the offset: the innermost element there, by its text range; null when there is none. */
  public static com.intellij.xdebugger.evaluation.ExpressionInfo getExpressionAtOffset(com.intellij.openapi.editor.Document document, com.intellij.psi.PsiFile file, int offset) {
    PsiElement element = file.findElementAt(offset);
    return element == null || element.getTextRange() == null ? null : new com.intellij.xdebugger.evaluation.ExpressionInfo(element.getTextRange(), element.getText());
  }

  /** The element a reference resolves to, or null for anything else. */
  public static PsiElement resolve(PsiElement element) {
    return element instanceof PsiReference ? ((PsiReference)element).resolve() : null;
  }
}
