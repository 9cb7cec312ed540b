// Stand-in for the IDE platform: insets, possibly computed when read.
package com.intellij.util.ui;

import java.awt.Insets;
import java.util.function.Supplier;

public class JBInsets extends Insets {
  private final Supplier<Insets> supplier;

  private JBInsets(Supplier<Insets> supplier, Insets initial) {
    super(initial.top, initial.left, initial.bottom, initial.right);
    this.supplier = supplier;
  }

  /**
   * Values are stored as given here; the platform scales them and keeps these for getUnscaled.
   */
  public static JBInsets create(int topBottom, int leftRight) {
    return new JBInsets(null, new Insets(topBottom, leftRight, topBottom, leftRight));
  }

  public static JBInsets create(int top, int left, int bottom, int right) {
    return new JBInsets(null, new Insets(top, left, bottom, right));
  }

  public static JBInsets create(Supplier<Insets> supplier, Insets initial) {
    return new JBInsets(supplier, initial);
  }

  public static JBInsets emptyInsets() {
    return create(0, 0);
  }

  public Insets getUnscaled() {
    return supplier != null ? supplier.get() : this;
  }
}
