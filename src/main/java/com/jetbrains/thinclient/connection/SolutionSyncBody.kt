package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.awaitCancellation
import java.util.UUID

/** Keeps one host solution in the registry while the calling scope lives. */
object SolutionSyncBody {
  suspend fun run(registry: SolutionRegistry, solutionEntry: MutableMap.MutableEntry<Int, Solution>, sessionId: UUID): Nothing {
    registry.add(sessionId, solutionEntry.key, solutionEntry.value)
    try {
      awaitCancellation()
    }
    finally {
      registry.remove(sessionId, solutionEntry.key)
    }
  }
}
