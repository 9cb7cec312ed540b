package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The host's side of the diagnostics of one client: the client hands its logs to the host by starting a file
 * transfer on the session's file transmission model.
 */
@Service(Service.Level.APP)
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /**
   * The next log transfer the client starts, or null when none starts within [LOG_TIMEOUT_MS]; the transfer's
   * content is then read with the session's file transmission service.
   */
  suspend fun getLog(): FileTransmissionRequest? = Lifetime.Eternal.usingNested { lifetime ->
    val request = CompletableDeferred<FileTransmissionRequest>()
    val sessions = session.protocol.fileTransmissionModel.sessions
    val known = sessions.keys.toSet()
    sessions.view(lifetime) { _, key, _ ->
      if (key !in known) request.complete(key)
    }
    withTimeoutOrNull(LOG_TIMEOUT_MS) { request.await() }
  }

  companion object {
    const val LOG_TIMEOUT_MS = 60_000L

    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}
