// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

/** Answers input dialogs in tests instead of a user. */
@FunctionalInterface
public interface TestInputDialog {
  /** The text entered for the message, or null to cancel. */
  String show(String message, InputValidator validator);
}
