// Stand-in for the IDE platform: a popup window around a content component.
package com.intellij.openapi.ui.popup;

import javax.swing.JComponent;

public interface JBPopup extends com.intellij.openapi.Disposable {
  JComponent getContent();

  boolean isDisposed();

  void cancel();

  /** Shows the popup at [point]; this stand-in opens no window. */
  default void show(com.intellij.ui.awt.RelativePoint point) {
  }

  /** Closes the popup because of [e] (may be null). */
  default void cancel(java.awt.event.InputEvent e) {
    cancel();
  }

  default void setCaption(String caption) {
  }

  /** Sets the size of the popup's window, when it has one. */
  default void setSize(java.awt.Dimension size) {
    java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(getContent());
    if (window != null) window.setSize(size);
  }

  /** Shows the popup in the middle of the focused component; this stand-in opens no window. */
  default void showInFocusCenter() {
  }

  /** Shows the popup in the middle of the project's window; this stand-in opens no window. */
  default void showCenteredInCurrentWindow(com.intellij.openapi.project.Project project) {
  }

  /** Shows the popup at [point] in screen coordinates over [owner]; this stand-in opens no window. */
  default void showInScreenCoordinates(java.awt.Component owner, java.awt.Point point) {
  }

  /** Adds a listener told when the popup is shown and closed; popups that close tell it. */
  default void addListener(JBPopupListener listener) {
  }

  /** Shows the popup below [component]; this stand-in opens no window. */
  default void showUnderneathOf(java.awt.Component component) {
  }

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
