// Stand-in for the IDE platform: a combo box model over a list.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class CollectionComboBoxModel<T> extends AbstractListModel<T> implements ComboBoxModel<T> {
  private final List<T> myItems;
  private Object mySelection;

  public CollectionComboBoxModel() {
    this(new ArrayList<>(), null);
  }

  /** The items, the first selected (none when empty). */
  public CollectionComboBoxModel(List<T> items) {
    this(items, items.isEmpty() ? null : items.get(0));
  }

  /** The selected item, as the item type. */
  @SuppressWarnings("unchecked")
  public T getSelected() {
    return (T)mySelection;
  }

  public CollectionComboBoxModel(List<T> items, T selection) {
    myItems = items;
    mySelection = selection;
  }

  @Override
  public int getSize() {
    return myItems.size();
  }

  @Override
  public T getElementAt(int index) {
    return myItems.get(index);
  }

  @Override
  public void setSelectedItem(Object item) {
    mySelection = item;
    fireContentsChanged(this, -1, -1);
  }

  @Override
  public Object getSelectedItem() {
    return mySelection;
  }

  public List<T> getItems() {
    return myItems;
  }
}
