@file:JvmName("ProtocolModelsKt")
package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.ide.model.RdOpenSolution
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.platform.solutionIn

/**
 * The protocol model of this project session: the solution of the session's project in the solution model of the
 * client's protocol. The first request puts it into the model (so the client sees it, and the per-project models
 * hang on it); later requests find it there by the project's id. It leaves the model when the session is disposed.
 */
val ClientProjectSession.protocolModel: Solution
  get() {
    val solutions = protocol.solutionModel.solutions
    synchronized(solutions) {
      project.solutionIn(solutions)?.let { return it }
      val key = (solutions.keys.maxOrNull() ?: -1) + 1
      val solution = Solution(project.rdProjectId, RdOpenSolution(RdCodeWithMeProject(), false))
      solutions[key] = solution
      Disposer.register(this) { synchronized(solutions) { if (solutions[key] === solution) solutions.remove(key) } }
      return solution
    }
  }

/** The same as [protocolModel], for callers that write it as a call. */
@JvmName("protocolModelOf")
fun ClientProjectSession.getProtocolModel(): Solution = protocolModel

/** The protocol model of [session]; see [protocolModel]. */
@JvmName("protocolModelOfSession")
fun getProtocolModel(session: ClientProjectSession): Solution = session.protocolModel
