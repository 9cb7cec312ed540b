package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionPopupMenu
import javax.swing.JPopupMenu

/** A popup menu of [actionGroup] created at [place]; its component is what the host's code shows. */
class ActionPopupMenuCreator(val place: String, val actionGroup: ActionGroup, private val popupMenu: JPopupMenu) : ActionPopupMenu {
  override fun getComponent(): JPopupMenu = popupMenu
}
