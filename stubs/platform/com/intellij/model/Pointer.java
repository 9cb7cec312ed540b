// Stand-in for the IDE platform: a pointer that survives changes and gives back its value while still valid.
package com.intellij.model;

public interface Pointer<T> {
  /** The value pointed to, or null when it is no longer valid. */
  T dereference();
}
