package com.jetbrains.license.util;

/** A value that a callback may replace, with the object it belongs to. */
public final class ValueRef<T> {
  private volatile T value;
  private final Object owner;

  public ValueRef(T value, Object owner) {
    this.value = value;
    this.owner = owner;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }

  public Object getOwner() {
    return owner;
  }
}
