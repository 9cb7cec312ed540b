package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rdserver.core.protocol

/** Answers the diagnostics requests of a remote client's session: the fingerprints of the host's projects. */
class CodeWithMeDiagnosticsModelListener(session: ClientAppSession) {
  init {
    extensionCreated(session.protocol.codeWithMeDiagnosticsModel)
  }

  fun extensionCreated(model: CodeWithMeDiagnosticsModel) {
    model.getFingerprints.setSuspend(handler = CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure4())
  }
}
