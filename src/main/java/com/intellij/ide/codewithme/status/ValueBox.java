package com.intellij.ide.codewithme.status;

/** Holds one value of a model, so that a null value can be told from no value. */
public final class ValueBox<T> {
  private final T value;

  public ValueBox(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
