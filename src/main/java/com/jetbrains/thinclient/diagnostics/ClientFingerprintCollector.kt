package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.thinclient.connection.ProjectSessionResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

/** Asks the host for the fingerprints of the sessions it served this client. */
@Service(Service.Level.APP)
class ClientFingerprintCollector(private val coroutineScope: CoroutineScope) {
  /**
   * Asks over [connectionController] when given, else over the protocol of [project]'s session, and hands the answer
   * (or the failure) to [callback]; fails at once when [connectionChecker] says the connection to [rdTarget] is down.
   */
  fun getAllClientFingerprints(
    project: Project,
    rdTarget: String?,
    connectionController: IProtocol?,
    connectionChecker: (() -> Boolean)?,
    callback: (Result<FingerprintsData>) -> Unit,
  ) {
    coroutineScope.launch {
      val result = runCatching {
        if (connectionChecker?.invoke() == false) throw IOException("Not connected to the host ${rdTarget ?: ""}".trim())
        val protocol = connectionController ?: ProjectSessionResolver.resolve(project)
        protocol.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
      }
      callback(result)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): ClientFingerprintCollector = ApplicationManager.getApplication().getService(ClientFingerprintCollector::class.java)
  }
}
