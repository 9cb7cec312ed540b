// Stand-in for the IDE platform: what runs inline completion in one editor.
package com.intellij.codeInsight.inline.completion

import com.intellij.codeInsight.inline.completion.session.InlineCompletionContext

open class InlineCompletionHandler {
  /** Hides the completion shown in the given session. */
  open fun hide(context: InlineCompletionContext) {
  }
}
