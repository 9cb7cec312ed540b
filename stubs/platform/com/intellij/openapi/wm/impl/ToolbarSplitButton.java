// Stand-in for the IDE platform: a toolbar button with a main part and an expand arrow.
package com.intellij.openapi.wm.impl;

import javax.swing.JComponent;

public class ToolbarSplitButton extends JComponent {
  private final ToolbarSplitButtonModel model;

  public ToolbarSplitButton(ToolbarSplitButtonModel model) {
    this.model = model;
  }

  private String text;
  private java.util.List<javax.swing.Icon> leftIcons = java.util.List.of();
  private java.util.List<javax.swing.Icon> rightIcons = java.util.List.of();

  public String getText() { return text; }

  public void setText(String text) { this.text = text; repaint(); }

  /** The icons shown before the text. */
  public java.util.List<javax.swing.Icon> getLeftIcons() { return leftIcons; }

  public void setLeftIcons(java.util.List<javax.swing.Icon> icons) { leftIcons = java.util.List.copyOf(icons); repaint(); }

  /** The icons shown after the text. */
  public java.util.List<javax.swing.Icon> getRightIcons() { return rightIcons; }

  public void setRightIcons(java.util.List<javax.swing.Icon> icons) { rightIcons = java.util.List.copyOf(icons); repaint(); }

  public ToolbarSplitButtonModel getModel() {
    return model;
  }
}
