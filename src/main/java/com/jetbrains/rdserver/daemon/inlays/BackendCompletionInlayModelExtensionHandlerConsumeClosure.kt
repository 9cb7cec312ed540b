/*
 * Bridges inline completion events to a shared events model, so its session property reflects
 * whichever of request or hide arrived last.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.codeInsight.inline.completion.InlineCompletionEventListener
import com.intellij.codeInsight.inline.completion.InlineCompletionEventType
import com.jetbrains.rd.ide.model.InlineCompletionEventsModel

// Keeps the model's session flag in sync with inline completion requests and hides.
class BackendCompletionInlayModelExtensionHandlerConsumeClosure internal constructor(private val eventsModel: InlineCompletionEventsModel) : InlineCompletionEventListener {
  override fun on(event: InlineCompletionEventType) {
    // Other event types leave the flag at its last value, and a repeated request just sets true
    // again.
    when (event) {
      is InlineCompletionEventType.Request -> eventsModel.hasInlineCompletionSession.set(true)
      is InlineCompletionEventType.Hide -> eventsModel.hasInlineCompletionSession.set(false)
      else -> {}
    }
  }
}
