package com.jetbrains.rdserver.actions

internal class BackendActionsRegistrationHostSendActionRegistryActionsClosure(private val actionsToIgnore: Set<String>) : (String) -> Boolean {
  // Keeps only actions that are not ignored
  override fun invoke(actionId: String): Boolean {
    return actionId !in actionsToIgnore
  }
}
