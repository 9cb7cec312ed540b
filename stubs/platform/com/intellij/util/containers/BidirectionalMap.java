// Stand-in for the IDE platform: a map that also finds the keys of a value.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidirectionalMap<K, V> extends HashMap<K, V> {
  private final Map<V, List<K>> myValueToKeys = new HashMap<>();

  /**
   * Only put, remove and clear keep the value-to-keys index here; HashMap's putAll, compute
   * methods and view removals bypass it.
   */
  @Override
  public V put(K key, V value) {
    V old = super.put(key, value);
    if (old != null) removeKey(old, key);
    myValueToKeys.computeIfAbsent(value, v -> new ArrayList<>()).add(key);
    return old;
  }

  @Override
  public V remove(Object key) {
    V old = super.remove(key);
    if (old != null) removeKey(old, key);
    return old;
  }

  @Override
  public boolean containsValue(Object value) {
    return myValueToKeys.containsKey(value);
  }

  public List<K> getKeysByValue(V value) {
    return myValueToKeys.get(value);
  }

  private void removeKey(V value, Object key) {
    List<K> keys = myValueToKeys.get(value);
    if (keys != null && keys.remove(key) && keys.isEmpty()) myValueToKeys.remove(value);
  }

  @Override
  public void clear() {
    super.clear();
    myValueToKeys.clear();
  }
}
