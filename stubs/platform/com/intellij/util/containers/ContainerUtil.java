// Stand-in for the IDE platform: collection helpers.
package com.intellij.util.containers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  /** The first (at most) count items of the list. */
  public static <T> java.util.List<T> getFirstItems(java.util.List<T> items, int count) {
    return items.subList(0, Math.min(count, items.size()));
  }

  public static boolean isEmpty(java.util.Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static <T> java.util.List<T> createConcurrentList() {
    return new java.util.concurrent.CopyOnWriteArrayList<>();
  }

  /**
   * This is the JDK's CopyOnWriteArrayList, not the platform's own lock-free list class.
   */
  public static <T> java.util.List<T> createLockFreeCopyOnWriteList() {
    return new java.util.concurrent.CopyOnWriteArrayList<>();
  }

  public static <T> java.util.Set<T> newConcurrentSet() {
    return java.util.concurrent.ConcurrentHashMap.newKeySet();
  }

  public static <K, V> ConcurrentMap<K, V> newConcurrentMap() {
    return new ConcurrentHashMap<>();
  }

  public static <T> boolean exists(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) if (condition.test(item)) return true;
    return false;
  }

  public static <T> T find(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) if (condition.test(item)) return item;
    return null;
  }

  public static <T> java.util.List<T> filter(T[] items, java.util.function.Predicate<? super T> condition) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (T item : items) if (condition.test(item)) result.add(item);
    return result;
  }

  public static <T, V> java.util.List<V> map(java.util.Collection<? extends T> items, java.util.function.Function<? super T, ? extends V> mapping) {
    java.util.List<V> result = new java.util.ArrayList<>(items.size());
    for (T item : items) result.add(mapping.apply(item));
    return result;
  }

  public static <T, V> java.util.List<V> map2List(java.util.Collection<? extends T> items, java.util.function.Function<? super T, ? extends V> mapping) {
    return map(items, mapping);
  }

  public static <T> java.util.List<T> filter(java.util.Collection<? extends T> items, java.util.function.Predicate<? super T> condition) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (T item : items) if (condition.test(item)) result.add(item);
    return result;
  }

  public static <T> java.util.List<T> notNullize(java.util.List<T> list) {
    return list == null ? java.util.Collections.emptyList() : list;
  }

  public static <T, C extends java.util.Collection<? super T>> C addAll(C collection, Iterable<? extends T> elements) {
    for (T element : elements) collection.add(element);
    return collection;
  }

  @SafeVarargs
  public static <T, C extends java.util.Collection<? super T>> C addAll(C collection, T... elements) {
    java.util.Collections.addAll(collection, elements);
    return collection;
  }

  /** A list of the one element, or an empty list for null. */
  public static <T> java.util.List<T> createMaybeSingletonList(T element) {
    return element == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(element);
  }
}
