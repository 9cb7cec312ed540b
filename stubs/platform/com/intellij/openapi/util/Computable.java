// Stand-in for the IDE platform: a computation giving a value.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Computable<T> {
  T compute();
}
