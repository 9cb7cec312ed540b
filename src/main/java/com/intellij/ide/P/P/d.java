package com.intellij.ide.P.P;

/** The licence dialog's flow strings (set: the ordinary path). */
final class d {
  private static final String[] FLOW = new String[0];

  private d() {
  }

  static String[] P() {
    return FLOW;
  }
}
