// Stand-in for the IDE platform: a list model a popup's speed search filters by the items' names.
package com.intellij.ui.speedSearch;

import javax.swing.AbstractListModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NameFilteringListModel<T> extends AbstractListModel<T> {
  private final List<T> myItems = new ArrayList<>();

  public NameFilteringListModel(Collection<? extends T> items) {
    myItems.addAll(items);
  }

  @Override
  public int getSize() {
    return myItems.size();
  }

  @Override
  public T getElementAt(int index) {
    return myItems.get(index);
  }

  /** Puts [items] in place of all the items, telling the list. */
  public void replaceAll(List<? extends T> items) {
    int old = myItems.size();
    myItems.clear();
    if (old > 0) fireIntervalRemoved(this, 0, old - 1);
    myItems.addAll(items);
    if (!myItems.isEmpty()) fireIntervalAdded(this, 0, myItems.size() - 1);
  }
}
