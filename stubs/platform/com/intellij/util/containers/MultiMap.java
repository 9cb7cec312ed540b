// Stand-in for the IDE platform: a map from a key to a collection of values.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();

  /** A multimap for few values per key (kept in order here). */
  public static <K, V> MultiMap<K, V> createSmart() {
    return new MultiMap<>();
  }

  /** A multimap that keeps keys and values in the order added. */
  public static <K, V> MultiMap<K, V> createLinked() {
    return new MultiMap<>();
  }

  public void putValues(K key, java.util.Collection<? extends V> values) {
    map.computeIfAbsent(key, k -> new ArrayList<>()).addAll(values);
  }

  public void putAllValues(MultiMap<? extends K, ? extends V> other) {
    for (Map.Entry<? extends K, ? extends Collection<? extends V>> entry : other.map.entrySet()) {
      putValues(entry.getKey(), entry.getValue());
    }
  }

  public void clear() {
    map.clear();
  }

  public void putValue(K key, V value) {
    map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  /** The values of the key (a copy), empty when there are none. */
  public Collection<V> get(K key) {
    Collection<V> values = map.get(key);
    return values == null ? Collections.emptyList() : new ArrayList<>(values);
  }

  public boolean remove(K key, V value) {
    Collection<V> values = map.get(key);
    if (values == null || !values.remove(value)) return false;
    if (values.isEmpty()) map.remove(key);
    return true;
  }

  public Collection<V> remove(K key) {
    return map.remove(key);
  }

  public boolean containsKey(K key) {
    return map.containsKey(key);
  }

  public Set<K> keySet() {
    return map.keySet();
  }

  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    return map.entrySet();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }
}
