/*
 * Exposes one companion Key, created once and shared, for storing an InputEvent.
 */
package com.jetbrains.rdserver.ui.popup.util

import com.intellij.openapi.util.Key

import java.awt.event.InputEvent

class BackendEditorContext {
  companion object {
    val editorLastEventKey: Key<InputEvent> = Key.create("editorLastEventKey")
  }
}
