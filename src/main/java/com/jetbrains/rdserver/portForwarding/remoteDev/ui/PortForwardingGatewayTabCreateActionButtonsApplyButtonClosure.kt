/*
 * Click handler for the apply button that saves the tab state through the tab, running as a
 * coroutine on the EDT and bound to the given lifetime.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class PortForwardingGatewayTabCreateActionButtonsApplyButtonClosure(
  private val lifetime: Lifetime,
  private val tab: PortForwardingGatewayTab,
  private val tabState: PortForwardingTabState,
) : () -> Unit {
  override fun invoke() {
    // ModalityState.any() lets the save run even while a modal dialog is showing, and the
    // coroutine ends when the lifetime terminates.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      tab.save(tabState)
    }
  }
}
