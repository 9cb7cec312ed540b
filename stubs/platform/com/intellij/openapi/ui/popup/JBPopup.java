// Stand-in for the IDE platform: a popup window around a content component.
package com.intellij.openapi.ui.popup;

import javax.swing.JComponent;

public interface JBPopup extends com.intellij.openapi.Disposable {
  JComponent getContent();

  boolean isDisposed();

  void cancel();

  /** Shows the popup near the component of the data context; nothing is shown by this stand-in. */
  default void showInBestPositionFor(com.intellij.openapi.actionSystem.DataContext dataContext) {
  }

  /** Fits the popup's window to its content's preferred size in the given directions. */
  default void pack(boolean width, boolean height) {
    java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(getContent());
    if (window == null) return;
    java.awt.Dimension preferred = window.getPreferredSize();
    java.awt.Dimension size = window.getSize();
    window.setSize(width ? preferred.width : size.width, height ? preferred.height : size.height);
  }
}
