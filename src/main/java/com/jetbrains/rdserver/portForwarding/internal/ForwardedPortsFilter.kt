package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/** Picks forwarded ports by the side they occupy a port on. */
object ForwardedPortsFilter {
  /** REVERSED for a client port forwarded to the host, DIRECT for everything else. */
  fun directionOf(port: ForwardedPort): PortDirectionType =
    if (port.configuration.isPerClientReversedForwardedPort) PortDirectionType.REVERSED else PortDirectionType.DIRECT

  /** The ports that forward the host's port [portNumber]. */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)

  /** The ports that forward a client's port [portNumber] to the host. */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)

  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { directionOf(it) == direction && it.targetPortNumber == portNumber }

  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { directionOf(it) == direction && it.counterpartPortNumber == portNumber }
}
