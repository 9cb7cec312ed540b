// Stand-in for the IDE platform: a supplier of a value.
package com.intellij.util;

public interface Producer<T> {
  T produce();
}
