/*
 * Produces the intentions popup model in two suspended stages that share one state value: a
 * read-action closure gets a fresh IntentionsInfo along with the editor, session and popup
 * parameters and yields CachedIntentions. A second closure, bound to the same editor, session and
 * lifetime, turns those intentions into the model.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.daemon.impl.ShowIntentionsPass
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.IRdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuSessionParameters
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the intentions popup model for an editor: intentions are collected in a smart-mode
 * read action, then the popup model is created on the EDT.
 */
internal class BackendIntentionActionHandlerEditorBoundClosure(
  private val projectSession: ClientProjectSession,
  private val editor: Editor,
) : suspend (Lifetime, RdPopupMenuSessionParameters) -> IRdPopupMenuModel? {

  override suspend fun invoke(
    lifetime: Lifetime,
    sessionParameters: RdPopupMenuSessionParameters,
  ): IRdPopupMenuModel? {

    // A new, empty info is made on every invocation, so popup requests never share it.
    val info = ShowIntentionsPass.IntentionsInfo()

    // The read action waits until the project leaves dumb mode before running.
    val intentions: CachedIntentions = constrainedReadAction(
      ReadConstraint.inSmartMode(projectSession.project),
      action = BackendIntentionActionHandlerEditorBoundCachedIntentionsClosure1x1(sessionParameters, editor, projectSession, info)
    )

    // Whatever the EDT closure returns is returned as is, null included.
    return withContext(
      Dispatchers.EDT,
      BackendIntentionActionHandlerEditorBoundClosure1x1(intentions, projectSession, editor, lifetime)
    )
  }
}
