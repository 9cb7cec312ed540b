package com.intellij.ide.remote;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog that asks whether to end the session for the guests too. */
public class ConfirmDialog2 extends DialogWrapper {
  private final ActionRegistry actionRegistry;

  public ConfirmDialog2(ActionRegistry actionRegistry, long key) {
    super(true);
    this.actionRegistry = actionRegistry;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
