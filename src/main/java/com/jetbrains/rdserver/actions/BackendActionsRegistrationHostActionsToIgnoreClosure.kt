/*
 * Wraps the host's static blocking check as a predicate on action IDs, binding the manager, host
 * and options once so callers pass only the ID.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.impl.ActionManagerImpl

import java.util.concurrent.ConcurrentHashMap

internal class BackendActionsRegistrationHostActionsToIgnoreClosure(private val cache: ConcurrentHashMap<String, Boolean>,
                                   private val actionManager: ActionManagerImpl,
                                   private val host: BackendActionsRegistrationHost,
                                   private val options: BackendActionConverter.Options) : (String) -> Boolean {
  override fun invoke(actionId: String): Boolean {
    // Every call passes the same cache map, so it is shared across all invocations of this
    // predicate.
    return BackendActionsRegistrationHost.isBlocked(cache, actionManager, host, options, actionId)
  }
}
