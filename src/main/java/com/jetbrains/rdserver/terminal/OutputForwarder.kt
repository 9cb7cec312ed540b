/*
 * Relays each output chunk from the backend connector to the session model, dropping chunks while
 * the connector is unshared.
 */
package com.jetbrains.rdserver.terminal

import com.jetbrains.codeWithMe.model.RdTerminalSession

internal class OutputForwarder(
  private val connector: BackendTtyConnector,
  private val sessionModel: RdTerminalSession
) : (List<Byte>) -> Unit {
  override fun invoke(inputList: List<Byte>) {
    if (!connector.shared.value) return
    sessionModel.output.fire(inputList)
  }
}
