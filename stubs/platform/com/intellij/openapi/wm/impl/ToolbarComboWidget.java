// Stand-in for the IDE platform: a toolbar widget that looks like a combo box and tells listeners when pressed.
package com.intellij.openapi.wm.impl;

import javax.swing.JComponent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

public abstract class ToolbarComboWidget extends JComponent {
  private final List<ActionListener> pressListeners = new ArrayList<>();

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

  private boolean expandable = true;

  /** Whether the widget shows the arrow that expands it. */
  public boolean isExpandable() { return expandable; }

  public void setExpandable(boolean expandable) { this.expandable = expandable; repaint(); }

  public List<ActionListener> getPressListeners() {
    return pressListeners;
  }

  /** Opens the widget's popup in answer to [e]. */
  public abstract void doExpand(InputEvent e);

  public void addPressListener(ActionListener listener) {
    pressListeners.add(listener);
  }
}
