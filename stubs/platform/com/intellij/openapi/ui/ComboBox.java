// Stand-in for the IDE platform.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() { }
  public ComboBox(ComboBoxModel<E> model) { super(model); }
  public ComboBox(E[] items) { super(items); }
  public ComboBox(int width) { }
  public ComboBox(ComboBoxModel<E> model, int width) { super(model); }
}
