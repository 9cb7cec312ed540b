// Stand-in for the IDE platform: a toolbar button that looks like a combo box: icons, text and a model telling listeners of presses.
package com.intellij.openapi.wm.impl;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.util.List;

public class ToolbarComboButton extends JComponent {
  private final ToolbarComboButtonModel model;
  private String text;
  private List<Icon> leftIcons = List.of();
  private List<Icon> rightIcons = List.of();

  public ToolbarComboButton(ToolbarComboButtonModel model) {
    this.model = model;
  }

  public ToolbarComboButtonModel getModel() { return model; }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; repaint(); }

  public List<Icon> getLeftIcons() { return leftIcons; }

  public void setLeftIcons(List<Icon> icons) { leftIcons = List.copyOf(icons); repaint(); }

  public List<Icon> getRightIcons() { return rightIcons; }

  public void setRightIcons(List<Icon> icons) { rightIcons = List.copyOf(icons); repaint(); }
}
