/*
 * Receives one client's log transfer: it gets the file transmission service through a closure run
 * on the UI thread, logs whose logs are coming, then suspends until the requested file has arrived
 * and returns it.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.io.File

/** Receives the log transfer the client started into a temporary file. */
internal class BackendDiagnosticsUtilGetLogsFromClientClosure2(
  private val fileTransmissionRequest: FileTransmissionRequest,
  private val guestName: String,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    val transmissionService = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(session))
    logger.info("Receiving the logs of $guestName")
    // A failed transfer rethrows here; the per-client closure turns it into an error entry with
    // the client's name.
    return transmissionService.receiveFileAsync(fileTransmissionRequest).await()
  }
}
