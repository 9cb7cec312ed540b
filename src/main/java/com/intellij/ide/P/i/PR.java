package com.intellij.ide.P.i;

/** What a read is parsed with: its context and further contexts. */
public class PR {
  private final le[] extraContexts;
  private final le context;

  public PR(long key, le[] extraContexts, le context) {
    this.extraContexts = extraContexts;
    this.context = context;
  }

  public le[] getExtraContexts() {
    return extraContexts;
  }

  public le getContext() {
    return context;
  }
}
