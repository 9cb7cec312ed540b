// Stand-in for the IDE platform: finds Java expressions and statements in a text range. There is no
// Java code model here, so nothing is found.
package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;

public final class CodeInsightUtil {
  private CodeInsightUtil() {
  }

  public static PsiExpression findExpressionInRange(PsiFile file, int startOffset, int endOffset) {
    return null;
  }

  public static PsiElement[] findStatementsInRange(PsiFile file, int startOffset, int endOffset) {
    return PsiElement.EMPTY_ARRAY;
  }
}
