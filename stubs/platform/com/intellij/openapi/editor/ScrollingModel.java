// Stand-in for the IDE platform: the scrolling of an editor.
package com.intellij.openapi.editor;

import java.awt.Rectangle;

public interface ScrollingModel {
  /** The part of the editor content that is shown. */
  Rectangle getVisibleArea();

  void scrollToCaret(ScrollType scrollType);

  void scrollTo(LogicalPosition pos, ScrollType scrollType);

  void addVisibleAreaListener(com.intellij.openapi.editor.event.VisibleAreaListener listener, com.intellij.openapi.Disposable parentDisposable);
}
