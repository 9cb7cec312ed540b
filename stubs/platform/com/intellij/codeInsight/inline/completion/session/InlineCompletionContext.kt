// Stand-in for the IDE platform: the state of the inline completion session running in an editor.
package com.intellij.codeInsight.inline.completion.session

import com.intellij.openapi.editor.Editor

class InlineCompletionContext {
  companion object {
    /** The context of the session running in the editor; the stand-in runs no inline completion, so none. */
    @JvmStatic
    fun getOrNull(editor: Editor): InlineCompletionContext? = null
  }
}
