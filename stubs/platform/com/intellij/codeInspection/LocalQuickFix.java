// Stand-in for the IDE platform: a fix offered with an inspection's problem.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public interface LocalQuickFix {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];

  String getFamilyName();

  default String getName() {
    return getFamilyName();
  }

  void applyFix(Project project, ProblemDescriptor descriptor);

  default boolean startInWriteAction() {
    return true;
  }
}
