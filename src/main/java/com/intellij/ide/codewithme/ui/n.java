package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** A panel of the licence dialog driven by its controller. */
public abstract class n<T> extends JPanel {
  protected final com.intellij.ide.P.P.a dialog;
  protected final T controller;

  protected n(com.intellij.ide.P.P.a dialog, T controller, long key) {
    this.dialog = dialog;
    this.controller = controller;
  }

  public T getController() {
    return controller;
  }

  abstract void k(long key);
}
