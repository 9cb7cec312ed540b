// Stand-in for the IDE platform: a popup window around a content component.
package com.intellij.openapi.ui.popup;

import javax.swing.JComponent;

public interface JBPopup extends com.intellij.openapi.Disposable {
  JComponent getContent();

  boolean isDisposed();

  void cancel();
}
