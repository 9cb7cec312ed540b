package com.jetbrains.codec;

/** Makes the values of one class (see {@link KeyFactory}). */
abstract class Factory {
  final Class<?> type;

  Factory(Class<?> type) {
    this.type = type;
  }
}
