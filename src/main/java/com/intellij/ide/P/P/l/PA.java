package com.intellij.ide.P.P.l;

import com.intellij.ide.P.P.g;

/** Builds the parts of a licence page for its callback. */
public class PA {
  private final g callback;

  public PA(long key, g callback) {
    this.callback = callback;
  }

  public g getCallback() {
    return callback;
  }
}
