package com.intellij.ide.P.i;

import java.util.function.Supplier;

/** The state of a licence session, computed when first asked. */
public class K4 {
  private final Supplier<?> supplier;

  public K4(Supplier<?> supplier) {
    this.supplier = supplier;
  }

  public Object get() {
    return supplier.get();
  }
}
