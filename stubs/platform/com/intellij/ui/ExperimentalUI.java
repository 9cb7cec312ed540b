// Stand-in for the IDE platform: the new UI switch, stored as a setting (system property ide.experimental.ui).
package com.intellij.ui;

public final class ExperimentalUI {
  private static final String KEY = "ide.experimental.ui";

  private ExperimentalUI() {
  }

  public static boolean isNewUI() {
    return NewUiValue.isEnabled();
  }

  /** Stores whether the new UI is on. */
  public static void setNewUI(boolean value) {
    System.setProperty(KEY, Boolean.toString(value));
  }

  static boolean isNewUiStored() {
    return Boolean.parseBoolean(System.getProperty(KEY, "true"));
  }
}
