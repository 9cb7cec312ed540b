package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.status.Callback;

/** A settings panel over a model that it is attached to once shown. */
public abstract class ModelPanel<T extends Callback> extends BasePanel<T> {
  private static final int[] FLAGS = new int[0];

  protected ModelPanel(long key, T model) {
    super(key, model);
  }

  /** The panel's flow flags (set: the ordinary path). */
  static int[] flags() {
    return FLAGS;
  }

  @Override
  void initComponents(long key) {
  }

  void onAttached(long key) {
  }
}
