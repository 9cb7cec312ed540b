// Stand-in for the IDE platform: how a problem is shown in the editor.
package com.intellij.codeInspection;

public enum ProblemHighlightType {
  GENERIC_ERROR_OR_WARNING, WARNING, ERROR, WEAK_WARNING, INFORMATION
}
