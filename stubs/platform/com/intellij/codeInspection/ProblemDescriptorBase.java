// Stand-in for the IDE platform: a problem at one element, with its text, highlighting and fixes.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

/**
 * Holds one element, unlike the platform's, which keeps start and end elements and a range.
 */
public class ProblemDescriptorBase implements ProblemDescriptor {
  private final PsiElement myElement;
  private final String myDescriptionTemplate;
  private final ProblemHighlightType myHighlightType;
  private final LocalQuickFix[] myFixes;

  public ProblemDescriptorBase(PsiElement element, String descriptionTemplate, LocalQuickFix[] fixes, ProblemHighlightType highlightType) {
    myElement = element;
    myDescriptionTemplate = descriptionTemplate;
    myHighlightType = highlightType;
    myFixes = fixes == null ? LocalQuickFix.EMPTY_ARRAY : fixes;
  }

  @Override
  public PsiElement getPsiElement() {
    return myElement;
  }

  @Override
  public String getDescriptionTemplate() {
    return myDescriptionTemplate;
  }

  @Override
  public ProblemHighlightType getHighlightType() {
    return myHighlightType;
  }

  @Override
  public LocalQuickFix[] getFixes() {
    return myFixes;
  }

  @Override
  public String toString() {
    return myDescriptionTemplate;
  }
}
