// Stand-in for the IDE platform: the events of an inline completion session (request, hide, ...).
package com.intellij.codeInsight.inline.completion

sealed interface InlineCompletionEventType {
  /** A completion was requested. */
  class Request : InlineCompletionEventType

  /** The shown completion was hidden. */
  class Hide : InlineCompletionEventType
}
