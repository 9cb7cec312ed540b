package com.intellij.ide.codewithme.ui;

/** A panel that reacts to its controller. */
public interface r {
  void P_5(long key);
}
