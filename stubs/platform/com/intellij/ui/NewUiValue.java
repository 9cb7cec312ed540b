// Stand-in for the IDE platform: whether the new UI is on, with a value that one remote session may set.
package com.intellij.ui;

public final class NewUiValue {
  private static volatile Boolean overridden;

  private NewUiValue() {
  }

  /** The value this run uses: the one set for this remote session, else the stored one. */
  public static boolean isEnabled() {
    Boolean value = overridden;
    return value != null ? value : ExperimentalUI.isNewUiStored();
  }

  /** Sets the new UI on or off for this run only (null: no longer set); the stored value stays. */
  public static void overrideNewUiForOneRemDevSession(Boolean newUi) {
    overridden = newUi;
  }
}
