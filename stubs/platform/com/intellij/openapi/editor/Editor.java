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

  ScrollingModel getScrollingModel();

  CaretModel getCaretModel();

  /** The y coordinate of the top of a visual line. */
  int visualLineToY(int visualLine);

  int getLineHeight();
}
