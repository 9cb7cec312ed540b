// Stand-in for the IDE platform: a list renderer that wraps another one to show items cut off by the list's width in full.
package com.intellij.ui;

import java.awt.Component;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ExpandedItemListCellRendererWrapper<T> implements ListCellRenderer<T> {
  private final ListCellRenderer<? super T> myWrappee;

  public ExpandedItemListCellRendererWrapper(ListCellRenderer<? super T> wrappee) {
    myWrappee = wrappee;
  }

  public ListCellRenderer<? super T> getWrappee() {
    return myWrappee;
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
    return myWrappee.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
