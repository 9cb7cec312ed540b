@file:JvmName("FrontendProjectSessionsKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.platform.solutionIn

/** The client's session with the host for this project. */
fun Project.getFrontendProjectSession(): ClientProjectSession = ClientSessionsUtil.getCurrentSession(this)

/**
 * The protocol model of this project on the client: the solution the host put into the solution model for the
 * session's project, found by the project's id.
 */
fun ClientProjectSession.getProtocolModel(): Solution {
  val solutions = appSession.protocol.solutionModel.solutions
  synchronized(solutions) {
    return project.solutionIn(solutions) ?: error("The host has not opened project ${project.rdProjectId} for this client")
  }
}
