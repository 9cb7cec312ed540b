// Stand-in for the IDE platform: a listener of the events of inline completion sessions.
package com.intellij.codeInsight.inline.completion

import java.util.EventListener

interface InlineCompletionEventListener : EventListener {
  fun on(event: InlineCompletionEventType)
}
