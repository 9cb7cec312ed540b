/*
 * Takes a VisibleRange reported for an editor, turns its offsets into a ProperTextRange and stores
 * it in the editor's remote editor data.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.ProperTextRange
import com.jetbrains.rd.ide.model.VisibleRange

internal class BackendEditorHostAttachEditorListenersClosure3(private val editor: Editor) :
  (VisibleRange) -> Unit {
  override fun invoke(it: VisibleRange) {
    val visibleRange = ProperTextRange(it.startOffset, it.endOffset)
    // Throws if remote editor data has already been cleared, so this must only run while the
    // editor is bound.
    val remoteEditorData = editor.remoteEditorData!!
    remoteEditorData.visibleRange.set(visibleRange)
  }
}
