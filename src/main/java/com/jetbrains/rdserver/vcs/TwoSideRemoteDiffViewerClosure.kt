/*
 * A no-argument function that releases the two editors it holds through the editor factory.
 */
package com.jetbrains.rdserver.vcs

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ex.EditorEx

class TwoSideRemoteDiffViewerClosure(private val editor1: EditorEx?, private val editor2: EditorEx?) : () -> Unit {
  override fun invoke() {
    // Each editor is checked on its own, so a null or already-disposed editor is skipped.
    if (editor1 != null && !editor1.isDisposed) {
      EditorFactory.getInstance().releaseEditor(editor1)
    }
    if (editor2 != null && !editor2.isDisposed) {
      EditorFactory.getInstance().releaseEditor(editor2)
    }
  }
}
