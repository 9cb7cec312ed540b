package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionPopupMenu
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.ActionManagerImpl
import com.jetbrains.rdserver.actions.BackendActionConverter

/**
 * The host's action manager: the popup menus it creates keep their group, so that when one is shown for a client the
 * group's actions can be sent there instead of being shown on the host.
 */
open class BackendActionManager : ActionManagerImpl() {
  override fun createActionPopupMenu(place: String, group: ActionGroup): ActionPopupMenu =
    ActionPopupMenuCreator(place, group, super.createActionPopupMenu(place, group).component)

  /** Whether [action] goes into a client's copy of a popup menu: only actions the client can call back by id do. */
  fun actionFilter(action: AnAction, converter: BackendActionConverter, options: BackendActionConverter.Options): Boolean =
    converter.createModel(action, options) != null
}
