package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/** A group standing for several actions under one composite id; its children are those actions. */
internal class CompositeIdWrapperGroup(val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}
