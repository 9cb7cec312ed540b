package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import com.jetbrains.thinclient.connection.settings.session.SessionConfig
import java.util.UUID

/**
 * Runs [SolutionSyncBody.run] for [solutionEntry] in a [lifetimedCoroutineScope] bound to [lifetime].
 *
 * Does nothing when [SessionConfig.isEnabled] yields null.
 */
private suspend fun syncSolution(lifetime: Lifetime, registry: SolutionRegistry, solutionEntry: MutableMap.MutableEntry<Int, Solution>, sessionId: UUID) {
  if (SessionConfig.isEnabled() == null) return
  lifetime.lifetimedCoroutineScope {
    SolutionSyncBody.run(registry, solutionEntry, sessionId)
  }
}
