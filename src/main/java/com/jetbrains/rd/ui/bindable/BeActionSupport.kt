package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** Finds the actions that the backend registered on this client (its action groups and their actions). */
@Service
class BeActionSupport {
  /**
   * The action [actionId] of the backend's group [groupId]: one of the group's actions (searched through its
   * sub-groups) with that id; null when the group or the action is not registered.
   */
  fun tryFindBackendAction(groupId: String, actionId: String): AnAction? {
    val actionManager = ActionManager.getInstance()
    val group = actionManager.getAction(groupId) as? ActionGroup ?: return null
    return find(actionManager, group, actionId)
  }

  private fun find(actionManager: ActionManager, group: ActionGroup, actionId: String): AnAction? {
    for (child in group.getChildren(null)) {
      if (actionManager.getId(child) == actionId) return child
      if (child is ActionGroup) find(actionManager, child, actionId)?.let { return it }
    }
    return null
  }

  companion object {
    val instance: BeActionSupport
      get() = service()
  }
}
