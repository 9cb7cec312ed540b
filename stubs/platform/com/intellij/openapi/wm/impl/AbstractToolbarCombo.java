// Stand-in for the IDE platform: the text and icons shared by the toolbar's combo-like widgets.
package com.intellij.openapi.wm.impl;

import javax.swing.JComponent;

public abstract class AbstractToolbarCombo extends JComponent {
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
}
