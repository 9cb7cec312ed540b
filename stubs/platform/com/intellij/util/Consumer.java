// Stand-in for the IDE platform: a callback taking one value.
package com.intellij.util;

public interface Consumer<T> {
  void consume(T t);
}
