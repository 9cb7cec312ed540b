// Stand-in for the IDE platform: a combo box model whose items can be replaced.
package com.intellij.ui;

import java.util.ArrayList;
import java.util.List;

public class MutableCollectionComboBoxModel<T> extends CollectionComboBoxModel<T> {
  public MutableCollectionComboBoxModel(List<T> items) {
    super(new ArrayList<>(items));
  }

  /** Replaces the items; the selection stays when it is among them, else the first is selected. */
  public void update(List<? extends T> items) {
    Object selected = getSelectedItem();
    getItems().clear();
    getItems().addAll(items);
    fireContentsChanged(this, -1, -1);
    setSelectedItem(items.contains(selected) ? selected : items.isEmpty() ? null : items.get(0));
  }
}
