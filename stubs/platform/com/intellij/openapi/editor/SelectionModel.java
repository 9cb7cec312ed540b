// Stand-in for the IDE platform: the selection of an editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.SelectionListener;

public interface SelectionModel {
  void addSelectionListener(SelectionListener listener, Disposable parentDisposable);

  /** Selects from startOffset to endOffset with the primary caret. */
  void setSelection(int startOffset, int endOffset);
}
