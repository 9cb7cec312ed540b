package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The host's solutions (opened projects) the client follows, by host session and solution id. */
class SolutionRegistry {
  private val solutions = ConcurrentHashMap<UUID, ConcurrentHashMap<Int, Solution>>()

  fun add(sessionId: UUID, id: Int, solution: Solution) {
    solutions.compute(sessionId) { _, map -> (map ?: ConcurrentHashMap()).also { it[id] = solution } }
  }

  fun remove(sessionId: UUID, id: Int) {
    solutions.computeIfPresent(sessionId) { _, map -> map.remove(id); map.ifEmpty { null } }
  }

  fun get(sessionId: UUID): Map<Int, Solution> = solutions[sessionId].orEmpty().toMap()
}
