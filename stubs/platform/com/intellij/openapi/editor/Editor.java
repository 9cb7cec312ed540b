// Stand-in for the IDE platform: an open text editor.
package com.intellij.openapi.editor;

import javax.swing.JComponent;

public interface Editor {
  Document getDocument();

  /** The whole editor component. */
  JComponent getComponent();

  /** The component the text is painted on. */
  JComponent getContentComponent();

  boolean isDisposed();
}
