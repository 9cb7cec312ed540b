package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** Tells the ports users forward from the port forwarding tab from those the IDE forwards for itself. */
object ForwardedPortUtil {
  /** The label of the ports forwarded from the port forwarding tab. */
  const val USER_PORT_LABEL: String = "PortForwardingTab"

  /** A TCP port forwarded by the IDE itself rather than by the user; the tab leaves such ports alone. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && USER_PORT_LABEL !in port.labels
}
