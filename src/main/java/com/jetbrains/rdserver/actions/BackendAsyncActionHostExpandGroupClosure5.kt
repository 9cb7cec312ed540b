/*
 * Works as a suspending function over a coroutine scope and an update session: it expands one
 * action group, fixed at construction, and returns three lists taken from the session caches. The
 * first list holds action presentations and the other two hold group-to-children entries, built
 * with the host's session, converter and options.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope

internal class BackendAsyncActionHostExpandGroupClosure5(private val group: ActionGroup, private val host: BackendAsyncActionHost) : suspend (CoroutineScope, SuspendingUpdateSession) -> Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Expands the group in the update session, then dumps the session caches for the host
  override suspend fun invoke(scope: CoroutineScope, session: SuspendingUpdateSession): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
    // This call comes before the dump, so the dumped caches include this group's expansion.
    session.expandSuspend(group)
    return session.dumpUpdateSessionCaches(host.session, host.converter, host.options, group)
  }
}
