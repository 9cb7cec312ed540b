// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

/** Lets tests answer dialogs. */
public final class TestDialogManager {
  private static volatile TestInputDialog ourInputDialog;

  private TestDialogManager() { }

  /** Sets the answerer of input dialogs (null for none) and gives the previous one. */
  public static TestInputDialog setTestInputDialog(TestInputDialog dialog) {
    TestInputDialog old = ourInputDialog;
    ourInputDialog = dialog;
    return old;
  }

  public static TestInputDialog getTestInputDialog() {
    return ourInputDialog;
  }
}
