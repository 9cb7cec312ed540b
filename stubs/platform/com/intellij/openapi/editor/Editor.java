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

  com.intellij.openapi.project.Project getProject();

  SelectionModel getSelectionModel();

  FoldingModel getFoldingModel();

  LogicalPosition offsetToLogicalPosition(int offset);

  VisualPosition offsetToVisualPosition(int offset, boolean leanForward, boolean beforeSoftWrap);

  LogicalPosition visualToLogicalPosition(VisualPosition visiblePos);

  /** The document range shown in the visible area. */
  com.intellij.openapi.util.TextRange calculateVisibleRange();
}
