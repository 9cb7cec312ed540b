// Stand-in for the IDE platform: an open text editor.
package com.intellij.openapi.editor;

import javax.swing.JComponent;

public interface Editor {
  Document getDocument();

  /** The whole editor component. */
  JComponent getComponent();

  /** The gutter beside the text; null when the editor has none. */
  default EditorGutter getGutter() {
    return null;
  }

  /** The component the text is painted on. */
  JComponent getContentComponent();

  boolean isDisposed();

  ScrollingModel getScrollingModel();

  CaretModel getCaretModel();

  /** The highlighted ranges of the editor; editors of this stand-in that keep markup override it. */
  default com.intellij.openapi.editor.markup.MarkupModel getMarkupModel() {
    return null;
  }

  /** The colours the editor paints with: the global scheme. */
  default com.intellij.openapi.editor.colors.EditorColorsScheme getColorsScheme() {
    return com.intellij.openapi.editor.colors.EditorColorsManager.getInstance().getGlobalScheme();
  }

  /** The line and column at a point of the content component: lines of getLineHeight() pixels, columns of 7 pixels. */
  default LogicalPosition xyToLogicalPosition(java.awt.Point point) {
    int lineHeight = Math.max(1, getLineHeight());
    return new LogicalPosition(Math.max(0, point.y / lineHeight), Math.max(0, point.x / 7));
  }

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
