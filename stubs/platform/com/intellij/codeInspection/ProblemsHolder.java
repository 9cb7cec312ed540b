// Stand-in for the IDE platform: collects the problems an inspection registers for one file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptors are kept as given, without the platform holder's check that their element lies in
 * this file.
 */
public class ProblemsHolder {
  private final PsiFile myFile;
  private final boolean myOnTheFly;
  private final List<ProblemDescriptor> myProblems = new ArrayList<>();

  public ProblemsHolder(PsiFile file, boolean onTheFly) {
    myFile = file;
    myOnTheFly = onTheFly;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public boolean isOnTheFly() {
    return myOnTheFly;
  }

  public void registerProblem(PsiElement element, String descriptionTemplate, LocalQuickFix... fixes) {
    registerProblem(element, descriptionTemplate, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  public void registerProblem(PsiElement element, String descriptionTemplate, ProblemHighlightType highlightType, LocalQuickFix... fixes) {
    registerProblem(new ProblemDescriptorBase(element, descriptionTemplate, fixes, highlightType));
  }

  public void registerProblem(ProblemDescriptor problemDescriptor) {
    myProblems.add(problemDescriptor);
  }

  public List<ProblemDescriptor> getResults() {
    return myProblems;
  }
}
