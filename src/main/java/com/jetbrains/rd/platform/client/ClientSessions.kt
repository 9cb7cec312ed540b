package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProjectOrNull

/** This client's session in the open project [projectId] names, or null when there is none. */
fun ClientAppSession.getProjectSession(projectId: RdProjectId?): ClientProjectSession? =
  projectId?.toProjectOrNull()?.let { ClientSessionsManager.getProjectSession(it, clientId) }
