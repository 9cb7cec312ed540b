// Stand-in for the IDE platform: values shared by all matches of one pattern run.
package com.intellij.util;

import com.intellij.openapi.util.Key;

import java.util.HashMap;
import java.util.Map;

public class SharedProcessingContext {
  private final Map<Object, Object> myMap = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T get(Key<T> key) {
    return (T)myMap.get(key);
  }

  public <T> void put(Key<T> key, T value) {
    myMap.put(key, value);
  }
}
