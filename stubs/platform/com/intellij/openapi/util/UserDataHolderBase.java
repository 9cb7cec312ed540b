// Stand-in for the IDE platform: user data kept in a map.
package com.intellij.openapi.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDataHolderBase implements UserDataHolderEx {
  private final Map<Key<?>, Object> data = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getUserData(Key<T> key) {
    return (T)data.get(key);
  }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    if (value == null) data.remove(key); else data.put(key, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T putUserDataIfAbsent(Key<T> key, T value) {
    return (T)data.computeIfAbsent(key, k -> value);
  }
}
