// Stand-in for the IDE platform: a toolbar button with a main part and an expand arrow.
package com.intellij.openapi.wm.impl;

import javax.swing.JComponent;

public class ToolbarSplitButton extends JComponent {
  private final ToolbarSplitButtonModel model;

  public ToolbarSplitButton(ToolbarSplitButtonModel model) {
    this.model = model;
  }

  public ToolbarSplitButtonModel getModel() {
    return model;
  }
}
