// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() { }
  /** Sets the minimum and the preferred width (keeping the preferred height). */
  public void setMinimumAndPreferredWidth(int width) {
    setMinimumSize(new java.awt.Dimension(width, getMinimumSize().height));
    setPreferredSize(new java.awt.Dimension(width, getPreferredSize().height));
  }
  public ComboBox(ComboBoxModel<E> model) { super(model); }
  public ComboBox(E[] items) { super(items); }
  public ComboBox(int width) { }
  public ComboBox(ComboBoxModel<E> model, int width) { super(model); }
}
