package com.intellij.ide.P;

/** The licence status of a host, as the thin client sees it. */
public class W {
  private final X host;

  public W(long key, X host) {
    this.host = host;
  }

  public X getHost() {
    return host;
  }
}
