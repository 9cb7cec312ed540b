/*
 * Predicate over a forwarded port's UI data that returns true only while its current status is
 * Pending.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.rdserver.portForwarding.remoteDev.ui.data.ForwardedPortUiData

internal object PortForwardingGatewayTabCancelClosure1x1 : (ForwardedPortUiData) -> Boolean {
  override fun invoke(uiData: ForwardedPortUiData) =
    uiData.statusProperty.status.value is PortForwardingStatus.Pending
}
