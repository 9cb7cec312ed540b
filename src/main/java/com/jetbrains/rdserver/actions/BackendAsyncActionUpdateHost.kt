/*
 * Walks the tree under a group depth first through the session's cached children. It records, for
 * each group that has an id, the registration models of its children, and collects the ids of its
 * leaf actions. It then updates the presentations of all groups and leaves concurrently. The third
 * list of the result is always empty.
 */
@file:JvmName("BackendAsyncActionUpdateHostKt")
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * What an update pass found under [group], for a client: the children of the group and of every group nested in it
 * (as registration models), and the updated presentation of every action and group among them.
 */
suspend fun SuspendingUpdateSession.dumpUpdateSessionCaches(
  clientSession: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  group: ActionGroup,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  val actionManager = ActionManager.getInstance()
  val childrenMap = HashMap<String, AnAction>()
  val groups = ArrayList<GroupIdAndChildrenModel>()
  val leaves = ArrayList<String>()

  suspend fun visit(current: ActionGroup) {
    // A group without an id is skipped together with everything under it.
    val groupId = actionManager.getId(current) ?: return
    // put returns the earlier entry, so a group met twice is visited once, which also ends any
    // cycle.
    if (childrenMap.put(groupId, current) != null) return
    val models = ArrayList<ActionRegistrationModel>()
    for (child in childrenSuspend(current)) {
      // A child with no registration model is skipped and gets no presentation either.
      models += converter.createModel(child, options) ?: continue
      val childId = actionManager.getId(child) ?: continue
      if (child is ActionGroup) visit(child)
      else if (childrenMap.put(childId, child) == null) leaves += childId
    }
    // A group is added after the groups nested in it, so the deepest groups come first; one null
    // entry is added per child model.
    groups += GroupIdAndChildrenModel(groupId, models, models.map { null })
  }
  visit(group)

  val updateSession = this
  val presentations = coroutineScope {
    val ofGroups = groups.map { async { BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(childrenMap, it, updateSession).invoke(this) } }
    val ofLeaves = leaves.map { id ->
      val action = childrenMap.getValue(id)
      // The updates run concurrently, and awaitAll fails as soon as any of them fails; group
      // presentations come before leaf presentations.
      async { ActionIdAndPresentationModel(id, presentationSuspend(action).toModel(action)) }
    }
    (ofGroups + ofLeaves).awaitAll()
  }
  return Triple(presentations, groups, emptyList())
}
