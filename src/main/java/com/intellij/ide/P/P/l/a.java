package com.intellij.ide.P.P.l;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

/** A page of the licence dialog over its root model; the subclass builds its content. */
public abstract class a<T> extends JBPanel<a<T>> {
  protected final T root;

  protected a(T root, long key) {
    this.root = root;
  }

  public T getRoot() {
    return root;
  }

  abstract JPanel P_8(long key);
}
