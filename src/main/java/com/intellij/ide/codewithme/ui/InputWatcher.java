/*
 * Listens to a text document. On every insert, removal or attribute change, it makes the
 * connection form lay itself out again and repaint.
 */
package com.intellij.ide.codewithme.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells the connection form that its input changed. */
public class InputWatcher implements DocumentListener {
  private final ConnectionFormPanel form;

  public InputWatcher(ConnectionFormPanel form) {
    this.form = form;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    changed();
  }

  /**
   * All three document callbacks share this one path, so the form reacts the same way to any kind
   * of edit.
   */
  private void changed() {
    form.revalidate();
    form.repaint();
  }
}
