// Stand-in for the IDE platform: an input check that also says what is wrong.
package com.intellij.openapi.ui;

public interface InputValidatorEx extends InputValidator {
  /** Why the input can't be taken, or null when it can. */
  String getErrorText(String inputString);
}
