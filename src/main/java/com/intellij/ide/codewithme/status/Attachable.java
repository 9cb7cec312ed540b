package com.intellij.ide.codewithme.status;

/** A component that is attached to its session once created. */
public interface Attachable {
  void attach(long key);
}
