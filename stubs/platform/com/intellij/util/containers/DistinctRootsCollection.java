// Stand-in for the IDE platform: a collection that keeps only roots (an element below one held is
// not added; adding an element drops those held below it).
package com.intellij.util.containers;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DistinctRootsCollection<T> extends AbstractCollection<T> {
  private final List<T> myRoots = new ArrayList<>();

  protected DistinctRootsCollection() {
  }

  protected DistinctRootsCollection(T[] elements) {
    if (elements != null) {
      for (T element : elements) add(element);
    }
  }

  /** True when ancestor is element itself or one of its ancestors. */
  protected abstract boolean isAncestor(T ancestor, T element);

  @Override
  public synchronized boolean add(T element) {
    for (T root : myRoots) {
      if (isAncestor(root, element)) return false;
    }
    myRoots.removeIf(root -> isAncestor(element, root));
    myRoots.add(element);
    return true;
  }

  @Override
  public synchronized Iterator<T> iterator() {
    return new ArrayList<>(myRoots).iterator();
  }

  @Override
  public synchronized int size() {
    return myRoots.size();
  }
}
