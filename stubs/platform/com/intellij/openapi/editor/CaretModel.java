// Stand-in for the IDE platform: the carets of an editor.
package com.intellij.openapi.editor;

public interface CaretModel {
  /** The visual position of the primary caret. */
  VisualPosition getVisualPosition();

  java.util.List<Caret> getAllCarets();

  Caret getPrimaryCaret();

  /** The offset of the primary caret. */
  default int getOffset() {
    return getPrimaryCaret().getOffset();
  }

  Caret getCaretAt(VisualPosition pos);

  Caret addCaret(VisualPosition pos, boolean makePrimary);

  boolean removeCaret(Caret caret);

  /** Replaces all carets by the given ones, the last one being primary. */
  void setCaretsAndSelections(java.util.List<CaretState> caretStates);

  void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener, com.intellij.openapi.Disposable parentDisposable);

  /** Adds the listener for as long as the editor lives. */
  default void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener) {
    addCaretListener(listener, com.intellij.openapi.util.Disposer.newDisposable("caret listener"));
  }

  void addCaretActionListener(com.intellij.openapi.editor.event.CaretActionListener listener, com.intellij.openapi.Disposable parentDisposable);
}
