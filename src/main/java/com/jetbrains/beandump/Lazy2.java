package com.jetbrains.beandump;

import java.util.function.Supplier;

/** A value made on first use by its supplier; {@code key} and {@code mode} are what its hidden caller passes. */
final class Lazy2<T> {
  private final Supplier<T> supplier;
  private T value;

  Lazy2(long key, int mode, Supplier<T> supplier) {
    this.supplier = supplier;
  }

  synchronized T get() {
    if (value == null) {
      value = supplier.get();
    }
    return value;
  }
}
