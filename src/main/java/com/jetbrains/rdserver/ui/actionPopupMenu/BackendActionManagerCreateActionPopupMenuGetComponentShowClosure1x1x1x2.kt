/*
 * Suspending function object that expands the creator's action group within the given update
 * session and then returns what the session cached as a triple: a list of action presentation
 * models followed by two lists of group-and-children models. The client session, converter and
 * options are fixed at construction and reused on every invocation.
 */
package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rdserver.actions.BackendActionConverter
import com.jetbrains.rdserver.actions.dumpUpdateSessionCaches

import kotlinx.coroutines.CoroutineScope

internal class BackendActionManagerCreateActionPopupMenuGetComponentShowClosure1x1x1x2(
  private val creator: ActionPopupMenuCreator,
  private val clientSession: ClientAppSession,
  private val converter: BackendActionConverter,
  private val options: BackendActionConverter.Options,
) : suspend (CoroutineScope, SuspendingUpdateSession) -> Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  override suspend fun invoke(
    scope: CoroutineScope,
    session: SuspendingUpdateSession
  ): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
    // Expand the group first so the session caches are populated before dumping them
    session.expandSuspend(creator.actionGroup)
    // The same group that was expanded is dumped, with the bound client session, converter and
    // options forwarded unchanged, so the result reflects the options the caller supplied.
    return session.dumpUpdateSessionCaches(
      clientSession,
      converter,
      options,
      creator.actionGroup
    )
  }
}
