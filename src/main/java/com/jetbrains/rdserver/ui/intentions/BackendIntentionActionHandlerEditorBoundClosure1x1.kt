package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.IRdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

/**
 * The EDT part of the intentions popup: a menu model with one item per intention; choosing an item
 * runs that intention for the session's client while [lifetime] is alive. No model when there is
 * nothing to offer.
 */
internal class BackendIntentionActionHandlerEditorBoundClosure1x1(
  private val intentions: CachedIntentions,
  private val projectSession: ClientProjectSession,
  private val editor: Editor,
  private val lifetime: Lifetime,
) : suspend (CoroutineScope) -> IRdPopupMenuModel? {
  override suspend fun invoke(scope: CoroutineScope): IRdPopupMenuModel? {
    val actions = intentions.intentions
    if (actions.isEmpty()) return null
    val menu = AltEnterMenu(editor, intentions.file, actions)
    val model = RdPopupMenuModel(actions.map { RdPopupMenuModelItem(it.text, RdPopupMenuItemKind.Action) })
    model.execute.set { index ->
      val action = actions.getOrNull(index) ?: throw IllegalArgumentException("no item $index in a menu of ${actions.size}")
      lifetime.isAlive && ClientId.withClientId(projectSession.clientId) { menu.executeItem(action) }
    }
    return model
  }
}
