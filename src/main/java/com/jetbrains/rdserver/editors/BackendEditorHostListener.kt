/*
 * Defines an application-level message bus topic whose subscribers are told when an editor is
 * bound to a text control model. Each event carries the binding's lifetime, the client sessions
 * and the text control id.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

interface BackendEditorHostListener {
  fun editorBound(
    lifetime: Lifetime,
    appSession: ClientAppSession,
    projectSession: ClientProjectSession?,
    textControlId: TextControlId,
    editorModel: TextControlModel,
    editor: Editor
  )

  companion object {
    // NONE keeps events on the bus they are published to, and true requests immediate delivery.
    @Topic.AppLevel
    val TOPIC: Topic<BackendEditorHostListener> =
      Topic(BackendEditorHostListener::class.java, Topic.BroadcastDirection.NONE, true)
  }
}
