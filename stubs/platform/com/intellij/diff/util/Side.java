// Stand-in for the IDE platform: a side of a two-sided diff: the left (old) one, index 0, or the right (new) one, index 1.
package com.intellij.diff.util;

public enum Side {
  LEFT, RIGHT;

  public int getIndex() { return ordinal(); }

  public static Side fromIndex(int index) { return values()[index]; }

  public <T> T select(T left, T right) { return this == LEFT ? left : right; }
}
