/*
 * Forwards one port for a client as a suspendable function run in a coroutine scope. It builds the
 * per-client configuration, then checks whether users confirmed this port number and direction. If
 * they did not, it returns a declined result. Otherwise it lets the caller's init callback fill a
 * fresh presentation and asks the manager to create the port.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import kotlinx.coroutines.CoroutineScope

internal class PerClientPortForwardingManagerImplTryForwardPortClosure2(
  private val manager: PerClientPortForwardingManagerImpl,
  private val directionType: PortDirectionType,
  private val portType: PortType,
  private val serverSocketPortAttributes: ServerSocketPortAttributes,
  private val portNumber: Int,
  private val labels: Set<String>,
  private val init: (PortPresentation) -> Unit
) : suspend (CoroutineScope) -> PortForwardingResult {
  override suspend fun invoke(p1: CoroutineScope): PortForwardingResult {
    // Built before the confirmation check, so it is computed even when the request ends up
    // declined.
    val forwarding = manager.definePerClientConfiguration(directionType, portType, serverSocketPortAttributes)
    val confirmed = manager.isForwardingConfirmed(portNumber, directionType)
    if (!confirmed) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    val set = labels.toSet()
    val presentation = PortPresentationImpl()
    // Runs before tryCreatePort, so the port is created with the presentation already filled in.
    init(presentation)
    return manager.tryCreatePort(portNumber, set, forwarding, presentation)
  }
}
