/*
 * Caches one update pass. Presentations come from action.update on an event built from the place
 * and data context. Children come from the group's getChildren. Expansion flattens non-popup
 * groups and drops invisible actions.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession

/**
 * One pass of action updates for a client's request at [place]: each action is updated once, its presentation
 * and children are kept for the rest of the pass.
 */
internal class BackendActionUpdateSession(private val place: String, private val dataContext: DataContext) : SuspendingUpdateSession {
  private val presentations = HashMap<AnAction, Presentation>()
  private val children = HashMap<ActionGroup, List<AnAction>>()

  private fun event(action: AnAction): AnActionEvent = AnActionEvent.createFromAnAction(action, null, place, dataContext)

  /**
   * The lock is held while action.update runs, so concurrent updates in one pass run one at a
   * time.
   */
  override suspend fun presentationSuspend(action: AnAction): Presentation = synchronized(presentations) {
    presentations.getOrPut(action) { event(action).also { action.update(it) }.presentation }
  }

  override suspend fun childrenSuspend(group: ActionGroup): List<AnAction> = synchronized(children) {
    children.getOrPut(group) { group.getChildren(event(group)).toList() }
  }

  override suspend fun expandSuspend(group: ActionGroup): List<AnAction> =
    childrenSuspend(group).flatMap { child ->
      when {
        // An invisible action is dropped, and for a group its whole subtree is dropped too.
        !presentationSuspend(child).isVisible -> emptyList()
        // A non-popup group is inlined recursively, while a popup group stays as a single entry.
        child is ActionGroup && !child.isPopup -> expandSuspend(child)
        else -> listOf(child)
      }
    }
}
