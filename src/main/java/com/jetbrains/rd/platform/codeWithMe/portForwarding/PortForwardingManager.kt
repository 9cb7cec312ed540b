/*
 * Common contract of the global and per-client managers: whether forwarding is on, listing ports
 * by label or all, and removing one.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** The ports the host forwards. */
interface PortForwardingManager {
  val isPortForwardingEnabled: Boolean

  fun removePort(port: ForwardedPort): Boolean

  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  /**
   * Deprecated in favour of getPorts() or the dedicated manager interfaces.
   */
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
