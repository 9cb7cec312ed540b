/*
 * Picks the row class for an already forwarded port from its configuration alone.
 */
package com.jetbrains.rdserver.portForwarding.remoteDev.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes the row of the port forwarding tab that fits a forwarded port. */
internal object ForwardPortUiDataFactory {
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = when {
    // This check comes before exposure, so a configuration matching both becomes a reverse row;
    // one matching neither becomes a direct row.
    port.configuration.isPerClientReversedForwardedPort -> ForwardedReversePortUiData(lifetime, port)
    port.configuration.isExposedPort -> ForwardedExposedPortUiData(lifetime, port)
    else -> ForwardedDirectPortUiData(lifetime, port)
  }
}
