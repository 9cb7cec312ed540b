// Stand-in for the IDE platform: a typed name of a value that a data context provides.
package com.intellij.openapi.actionSystem;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class DataKey<T> {
  private static final ConcurrentMap<String, DataKey<?>> ourKeys = new ConcurrentHashMap<>();
  private final String name;

  private DataKey(String name) { this.name = name; }

  @SuppressWarnings("unchecked")
  public static <T> DataKey<T> create(String name) {
    return (DataKey<T>)ourKeys.computeIfAbsent(name, DataKey::new);
  }

  public String getName() { return name; }

  public boolean is(String dataId) { return name.equals(dataId); }

  @SuppressWarnings("unchecked")
  public T getData(DataContext dataContext) { return (T)dataContext.getData(name); }

  @SuppressWarnings("unchecked")
  public T getData(DataProvider dataProvider) { return (T)dataProvider.getData(name); }

  @Override
  public String toString() { return name; }
}
