package com.intellij.ide.P.P.l;

/** The licence panel's flow flags (set: the ordinary path). */
final class y {
  private static final int[] FLAGS = new int[0];

  private y() {
  }

  static int[] P() {
    return FLAGS;
  }
}
