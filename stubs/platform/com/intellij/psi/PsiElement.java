// Stand-in for the IDE platform.
package com.intellij.psi;

public interface PsiElement {
  default com.intellij.openapi.project.Project getProject() { return null; }
}
