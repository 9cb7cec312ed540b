// Stand-in for the IDE platform: a lazily evaluated sequence with a few chaining operations.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> source;

  protected JBIterable(Iterable<E> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<? extends E> iterable) {
    @SuppressWarnings("unchecked") Iterable<E> it = (Iterable<E>)iterable;
    return it instanceof JBIterable ? (JBIterable<E>)it : new JBIterable<>(it);
  }

  @Override
  public Iterator<E> iterator() {
    return source.iterator();
  }

  /** The elements after the first [count] ones. */
  public JBIterable<E> skip(int count) {
    return new JBIterable<>(() -> {
      Iterator<E> it = source.iterator();
      for (int i = 0; i < count && it.hasNext(); i++) it.next();
      return it;
    });
  }

  /** The elements that satisfy [condition], in order. */
  public JBIterable<E> filter(Condition<? super E> condition) {
    return new JBIterable<>(() -> {
      List<E> result = new ArrayList<>();
      for (E e : source) if (condition.value(e)) result.add(e);
      return result.iterator();
    });
  }

  /** The first element satisfying [condition], or null. */
  public E find(Condition<? super E> condition) {
    for (E e : source) if (condition.value(e)) return e;
    return null;
  }

  /** The first element, or null when there is none. */
  public E first() {
    Iterator<E> it = source.iterator();
    return it.hasNext() ? it.next() : null;
  }

  public List<E> toList() {
    List<E> result = new ArrayList<>();
    for (E e : source) result.add(e);
    return result;
  }
}
