// Stand-in for the IDE platform: a list that holds each element once, in the order added.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;

public class OrderedSet<T> extends ArrayList<T> {
  public OrderedSet() {
  }

  @Override
  public boolean add(T t) {
    return !contains(t) && super.add(t);
  }

  @Override
  public boolean addAll(Collection<? extends T> c) {
    boolean changed = false;
    for (T t : c) changed |= add(t);
    return changed;
  }
}
