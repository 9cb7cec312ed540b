// Stand-in for the IDE platform: runs local inspections over a file, visiting every element of it.
package com.intellij.codeInspection;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class InspectionEngine {
  /** The inspections registered with <localInspection implementationClass="..."/>. */
  public static final ExtensionPointName<LocalInspectionTool> LOCAL_INSPECTION = ExtensionPointName.create("com.intellij.localInspection");

  private InspectionEngine() {
  }

  /** Runs every registered local inspection over the file. */
  public static List<ProblemDescriptor> inspect(PsiFile file, boolean isOnTheFly) {
    List<ProblemDescriptor> problems = new ArrayList<>();
    for (LocalInspectionTool tool : LOCAL_INSPECTION.getExtensionList()) {
      problems.addAll(runInspectionOnFile(file, tool, isOnTheFly));
    }
    return problems;
  }

  /** Gives every element of the file, parents before children, to the tool's visitor. */
  public static List<ProblemDescriptor> runInspectionOnFile(PsiFile file, LocalInspectionTool tool, boolean isOnTheFly) {
    ProblemsHolder holder = new ProblemsHolder(file, isOnTheFly);
    String text = file.getText();
    LocalInspectionToolSession session = new LocalInspectionToolSession(file, 0, text == null ? 0 : text.length());
    PsiElementVisitor visitor = tool.buildVisitor(holder, isOnTheFly, session);
    Deque<PsiElement> toVisit = new ArrayDeque<>();
    toVisit.push(file);
    while (!toVisit.isEmpty()) {
      PsiElement element = toVisit.pop();
      element.accept(visitor);
      PsiElement[] children = element.getChildren();
      for (int i = children.length - 1; i >= 0; i--) toVisit.push(children[i]);
    }
    return holder.getResults();
  }
}
