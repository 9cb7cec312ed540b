/*
 * Marks the remote terminal session model as closed when invoked, but only while the backend
 * connector is shared.
 */
package com.jetbrains.rdserver.terminal

import com.jetbrains.codeWithMe.model.RdTerminalSession

internal class BackendTerminalHostBindClosure4(private val connector: BackendTtyConnector, private val sessionModel: RdTerminalSession) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    if (connector.shared.value) {
      sessionModel.closed.set(true)
    }
  }
}
