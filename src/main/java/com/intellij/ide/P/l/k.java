package com.intellij.ide.P.l;

/** The licence a thin client session uses, with the value it was read from. */
public class k {
  private final String value;

  public k(long key, String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
