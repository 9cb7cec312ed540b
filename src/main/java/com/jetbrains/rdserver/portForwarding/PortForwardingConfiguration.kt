package com.jetbrains.rdserver.portForwarding

/** Limits of port forwarding on the host. */
object PortForwardingConfiguration {
  /** The port numbers that may be forwarded. */
  val validPortsRange: IntRange = 1..65535
}
