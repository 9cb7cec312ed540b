package com.intellij.ide.remote;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The dialog listing the joined guests while the session ends. */
public class MainDialog extends DialogWrapper {
  private final ActionRegistry actionRegistry;

  public MainDialog(ActionRegistry actionRegistry, long key) {
    super(true);
    this.actionRegistry = actionRegistry;
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}
