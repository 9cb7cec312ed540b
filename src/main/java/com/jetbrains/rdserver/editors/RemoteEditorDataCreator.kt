/*
 * Builds RemoteEditorData for an editor and subscribes to its visibleRange, passing each value to
 * onVisibleRangeChanged; getEditorLifetime ties that subscription to the caret model's disposal.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.rd.defineNestedLifetime
import com.jetbrains.rd.util.lifetime.Lifetime

private object RemoteEditorDataCreator: (Editor)-> RemoteEditorData? {
  override fun invoke(editor: Editor): RemoteEditorData? {
    val result = RemoteEditorData()

    // Follows the visible range for as long as the editor's caret model lives
    result.visibleRange.advise(getEditorLifetime(editor)) { range ->
      onVisibleRangeChanged(editor, range)
    }

    return result
  }

  private fun getEditorLifetime(editor: Editor): Lifetime {
    val disposable = editor.caretModel as? Disposable
    // A caret model that isn't Disposable yields Lifetime.Eternal, so the subscription is never
    // ended.
    return if (disposable == null) Lifetime.Eternal else disposable.defineNestedLifetime()
  }
}
