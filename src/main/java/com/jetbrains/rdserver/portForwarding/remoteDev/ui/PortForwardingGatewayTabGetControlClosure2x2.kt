/*
 * Deferred builder for the tab's action buttons: each call passes the captured lifetime and tab
 * state to createActionButtons and returns the resulting control.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

internal class PortForwardingGatewayTabGetControlClosure2x2(
  val tab: PortForwardingGatewayTab,
  val lifetime: Lifetime,
  val state: PortForwardingTabState,
) : () -> BeControl {
  override fun invoke(): BeControl {
    return tab.createActionButtons(lifetime, state)
  }
}
