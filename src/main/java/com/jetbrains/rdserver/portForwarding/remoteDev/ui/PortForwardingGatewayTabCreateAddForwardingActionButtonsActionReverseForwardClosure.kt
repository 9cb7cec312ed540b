/*
 * IDE action that adds a new reverse-forward port entry, bound to the given lifetime, to the tab
 * state and selects it.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedReversePortUiData

class PortForwardingGatewayTabCreateAddForwardingActionButtonsActionReverseForwardClosure(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
  name: String,
) : AnAction(name) {
  override fun actionPerformed(e: AnActionEvent) {
    val port = ForwardedReversePortUiData(lifetime)
    // Unlike the direct-forward action, the selection is not cleared before the port is added.
    state.reverseForwardPorts.add(port)
    state.selectedPort.value = port
  }
}
