package com.jetbrains.rdserver.portForwarding.remoteDev.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

/** A row of a client port forwarded to the host: the client port is typed in the row, the host listens on the counterpart port. */
internal class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null)
  : ForwardedDirectPortUiData(lifetime, forwardedPort) {
  override val name: String get() = "Client port"
  override val targetPortPrefix: String get() = "Client port"
  override val counterpartPortPrefix: String get() = "Host port"
}
