// Stand-in for the IDE platform: finds where an element is used in a file.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IdentifierHighlighterPass {
  private IdentifierHighlighterPass() {
  }

  /** The ranges of the references to the target in the file, and the target's own when asked and it is in that file. */
  public static Collection<TextRange> getUsages(PsiElement target, PsiElement psiFile, boolean withDeclarations) {
    List<TextRange> result = new ArrayList<>();
    collect(psiFile, target, result);
    if (withDeclarations && target.getContainingFile() == psiFile.getContainingFile() && target.getTextRange() != null) {
      result.add(target.getTextRange());
    }
    return result;
  }

  private static void collect(PsiElement element, PsiElement target, List<TextRange> result) {
    if (element instanceof PsiReference && ((PsiReference)element).resolve() == target && element.getTextRange() != null) {
      result.add(element.getTextRange());
    }
    for (PsiElement child : element.getChildren()) collect(child, target, result);
  }
}
