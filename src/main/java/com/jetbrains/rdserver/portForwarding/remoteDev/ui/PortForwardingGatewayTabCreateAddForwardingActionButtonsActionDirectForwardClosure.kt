/*
 * IDE action that adds a new, empty direct-forward port entry to the tab state and makes it the
 * selected port.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedDirectPortUiData

class PortForwardingGatewayTabCreateAddForwardingActionButtonsActionDirectForwardClosure(
  private val state: PortForwardingTabState,
  private val lifetime: Lifetime,
  name: String,
) : AnAction(name) {
  override fun actionPerformed(e: AnActionEvent) {
    // Selection is set to null before anything is added, so observers see a cleared selection
    // first.
    state.selectedPort.value = null

    // The new entry is bound to the lifetime passed in when the action was built.
    val port = ForwardedDirectPortUiData(lifetime)
    state.directForwardPorts.add(port)
    state.selectedPort.value = port
  }
}
