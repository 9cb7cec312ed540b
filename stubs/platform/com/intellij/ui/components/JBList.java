// Stand-in for the IDE platform: a list component over a collection of items.
package com.intellij.ui.components;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import java.util.Collection;

public class JBList<E> extends JList<E> {
  /** A list model holding [items] in order. */
  @SafeVarargs
  public static <T> javax.swing.DefaultListModel<T> createDefaultListModel(T... items) {
    javax.swing.DefaultListModel<T> model = new javax.swing.DefaultListModel<>();
    for (T item : items) model.addElement(item);
    return model;
  }

  public JBList() {
  }

  public JBList(Collection<? extends E> items) {
    super(toModel(items));
  }

  private static <E> DefaultListModel<E> toModel(Collection<? extends E> items) {
    DefaultListModel<E> model = new DefaultListModel<>();
    for (E item : items) model.addElement(item);
    return model;
  }
}
