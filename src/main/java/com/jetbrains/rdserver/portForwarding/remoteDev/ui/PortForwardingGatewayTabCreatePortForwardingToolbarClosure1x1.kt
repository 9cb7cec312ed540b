/*
 * Removes the forwarded port at a list index in three steps: it takes the entry out of the tab
 * state, then drops the port from the controller session's per-client manager and, if a project
 * can be guessed, from that project's persisted ports.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rdserver.portForwarding.PerProjectPortForwardingPersistentManager
import com.jetbrains.rdserver.unattendedHost.getControllerSession

internal class PortForwardingGatewayTabCreatePortForwardingToolbarClosure1x1(
  private val state: PortForwardingTabState,
  private val tab: PortForwardingGatewayTab,
) : (Int) -> Unit {
  override fun invoke(index: Int) {
    // Returns early if no entry is removed at the index or the entry holds no forwarded port, so
    // neither manager is touched.
    val removedPort = state.removeForwardedPortAt(index)?.forwardedPortProperty?.value ?: return
    val controllerSession = getControllerSession(application)
    PerClientPortForwardingManager.getInstance(controllerSession).removePort(removedPort)

    // When no project is guessed, the port is removed from the client manager but stays in project
    // persistence.
    tab.tryGuessFocusedProject()?.let {
      PerProjectPortForwardingPersistentManager.getInstance(it).removeProjectPort(removedPort)
    }
  }
}
