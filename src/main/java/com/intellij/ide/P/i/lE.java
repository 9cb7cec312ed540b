package com.intellij.ide.P.i;

/** A named value read in a context. */
public class lE {
  private final String name;
  private final le context;

  public lE(String name, le context, long key) {
    this.name = name;
    this.context = context;
  }

  public String getName() {
    return name;
  }

  public le getContext() {
    return context;
  }
}
