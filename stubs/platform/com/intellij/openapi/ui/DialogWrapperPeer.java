// Stand-in for the IDE platform: the window side of a dialog; here only its client-property keys.
package com.intellij.openapi.ui;

public abstract class DialogWrapperPeer {
  /** Set on a text field that already holds its selection, so the dialog does not select its text when it opens. */
  public static final Object HAVE_INITIAL_SELECTION = "AllowInitialSelection";
}
