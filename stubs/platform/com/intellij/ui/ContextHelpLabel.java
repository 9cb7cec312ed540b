// Stand-in for the IDE platform.
package com.intellij.ui;

/** A small help sign with a description in its tooltip. */
public class ContextHelpLabel extends com.intellij.ui.components.JBLabel {
  public ContextHelpLabel(String description) {
    super("?");
    setToolTipText(description);
  }

  public static ContextHelpLabel create(String description) {
    return new ContextHelpLabel(description);
  }
}
