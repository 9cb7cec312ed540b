// Stand-in for the IDE platform: access to the inline completion handler of an editor.
package com.intellij.codeInsight.inline.completion

import com.intellij.openapi.editor.Editor

object InlineCompletion {
  /** The handler installed in the editor; the stand-in installs none. */
  @JvmStatic
  fun getHandlerOrNull(editor: Editor): InlineCompletionHandler? = null
}
