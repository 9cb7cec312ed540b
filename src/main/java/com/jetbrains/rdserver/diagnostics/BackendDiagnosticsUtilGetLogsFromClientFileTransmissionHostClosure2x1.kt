package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

// Looks up the file transmission service of the session the client logs are collected from.
internal class BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(
  private val session: ClientAppSession
) : suspend (CoroutineScope) -> FileTransmissionService {

  override suspend fun invoke(scope: CoroutineScope): FileTransmissionService {
    return FileTransmissionService.getInstance(session)
  }
}
