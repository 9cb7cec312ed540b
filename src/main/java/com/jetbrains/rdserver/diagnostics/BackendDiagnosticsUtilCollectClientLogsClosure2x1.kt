package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.util.progress.ProgressReporter
import java.io.File

/** Retrieves one client's logs: the received file and the client's name, or the client's name and why it failed. */
internal class BackendDiagnosticsUtilCollectClientLogsClosure2x1(
  private val reporter: ProgressReporter,
) : suspend (ClientAppSession) -> Triple<File?, String, String?> {
  override suspend fun invoke(session: ClientAppSession): Triple<File?, String, String?> {
    return try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: Exception) {
      Triple(null, session.name, e.message ?: e.toString())
    }
  }
}
