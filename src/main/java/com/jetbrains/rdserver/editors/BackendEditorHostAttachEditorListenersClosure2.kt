/*
 * Unbinds an editor from the backend when invoked by clearing its text control model, client id,
 * synchronizer and remote editor data, all set to null.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor

internal class BackendEditorHostAttachEditorListenersClosure2(private val editor: Editor) : () -> Unit {
  override fun invoke() {
    with(BackendEditorHost) {
      editor._textControlModel = null
      ClientEditorManager.assignClientId(editor, null)
      editor._synchronizer = null
    }
    editor.remoteEditorData = null
  }
}
