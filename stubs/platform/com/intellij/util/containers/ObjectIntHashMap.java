// Stand-in for the IDE platform: a map from objects to ints, -1 for a missing key.
package com.intellij.util.containers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectIntHashMap<K> {
  private final Map<K, Integer> map;

  public ObjectIntHashMap() {
    map = new HashMap<>();
  }

  public ObjectIntHashMap(int initialCapacity) {
    map = new HashMap<>(initialCapacity);
  }

  public int get(K key) {
    Integer value = map.get(key);
    return value == null ? -1 : value;
  }

  public int put(K key, int value) {
    Integer old = map.put(key, value);
    return old == null ? -1 : old;
  }

  public boolean containsKey(K key) {
    return map.containsKey(key);
  }

  public int size() {
    return map.size();
  }

  public Set<K> keySet() {
    return map.keySet();
  }
}
