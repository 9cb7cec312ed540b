/*
 * Suspending function that finds the action stored under a group's id, asks the captured update
 * session for that action's presentation, and returns the id paired with that presentation
 * converted to a model.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

internal class BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(
  val childrenMap: HashMap<String, AnAction>,
  val group: GroupIdAndChildrenModel,
  val updateSession: SuspendingUpdateSession,
) : suspend (CoroutineScope) -> ActionIdAndPresentationModel {
  override suspend fun invoke(scope: CoroutineScope): ActionIdAndPresentationModel {
    // The group's id is expected to be present in the children map
    val action = childrenMap[group.id]!!
    val presentation = updateSession.presentationSuspend(action)
    // The result is keyed by the group's id, the same key used for the lookup.
    return ActionIdAndPresentationModel(group.id, presentation.toModel(action))
  }
}
