// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

/** Checks text typed into an input dialog. */
public interface InputValidator {
  boolean checkInput(String inputString);

  boolean canClose(String inputString);
}
