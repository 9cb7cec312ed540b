// Stand-in for the IDE platform: the common popup window implementation.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.JBPopup;

import javax.swing.JComponent;

public class AbstractPopup implements JBPopup {
  private JComponent content;
  private boolean disposed;

  public AbstractPopup() {}

  public AbstractPopup(JComponent content) {
    this.content = content;
  }

  @Override
  public JComponent getContent() {
    return content;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void cancel() {
    dispose();
  }

  @Override
  public void dispose() {
    disposed = true;
  }
}
