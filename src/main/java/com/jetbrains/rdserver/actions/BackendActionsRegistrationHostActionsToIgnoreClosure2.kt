package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.impl.ActionManagerImpl

internal class BackendActionsRegistrationHostActionsToIgnoreClosure2(private val actionManager: ActionManagerImpl) : (String) -> Boolean {
  // True when the action belongs to at least one group
  override fun invoke(actionId: String): Boolean {
    return actionManager.groupIds(actionId).isNotEmpty()
  }
}
