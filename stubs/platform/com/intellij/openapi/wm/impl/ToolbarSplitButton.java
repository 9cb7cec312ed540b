// Stand-in for the IDE platform: a toolbar button with a main part and an expand arrow.
package com.intellij.openapi.wm.impl;

public class ToolbarSplitButton extends AbstractToolbarCombo {
  private final ToolbarSplitButtonModel model;

  public ToolbarSplitButton(ToolbarSplitButtonModel model) {
    this.model = model;
  }

  public ToolbarSplitButtonModel getModel() {
    return model;
  }
}
