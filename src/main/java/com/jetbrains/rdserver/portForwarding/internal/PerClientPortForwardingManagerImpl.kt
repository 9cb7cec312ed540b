/*
 * Tracks the ports forwarded for one client session and tells registered listeners as each one
 * appears and disappears. Requests enter through tryForwardPort, which switches to the EDT and
 * hands the work to a closure. The helpers below pick a configuration by direction and decide
 * whether the host's user must agree first.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.Messages
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

/** The ports forwarded between the host and the client of [session]; its listeners hear of each port added and removed. */
class PerClientPortForwardingManagerImpl(private val session: ClientAppSession) : PortForwardingManagerImpl(), PerClientPortForwardingManager {
  /**
   * Copy-on-write, so a listener added or removed while ports are being announced does not disturb
   * a loop in progress; each forEach reads a snapshot.
   */
  private val listeners = CopyOnWriteArrayList<PerClientPortListener>()

  init {
    // For each forwarded port, the view gives a lifetime that ends when that port leaves
    // forwardedPorts or the service's lifetime ends.
    forwardedPorts.view(serviceLifetime) { portLifetime, _, port ->
      listeners.forEach { it.portAdded(session, port) }
      // The list is read when the port's lifetime ends, so a listener registered after a port was
      // added still hears of that port's removal.
      portLifetime.onTermination { listeners.forEach { it.portRemoved(session, port) } }
    }
  }

  override fun addPortListener(lifetime: Lifetime, listener: PerClientPortListener) {
    listeners.add(listener)
    // Adding the same listener twice keeps two entries, and each ending lifetime removes one of
    // them.
    lifetime.onTermination { listeners.remove(listener) }
  }

  /**
   * Forwards [portNumber]: a host port listened on at the client (DIRECT) or a client port listened on at the host (REVERSED),
   * the listening end opened as [attributes] ask.
   */
  suspend fun tryForwardPort(portNumber: Int, labels: Set<String>, directionType: PortDirectionType, portType: PortType,
                             attributes: ServerSocketPortAttributes, presentationInit: (PortPresentation) -> Unit): PortForwardingResult =
    withContext(Dispatchers.EDT) {
      // The closure does the forwarding inside the EDT context and receives this coroutine scope.
      PerClientPortForwardingManagerImplTryForwardPortClosure2(this@PerClientPortForwardingManagerImpl, directionType, portType, attributes,
                                                              portNumber, labels, presentationInit).invoke(this)
    }

  /**
   * The when has no else branch, so it must cover every PortDirectionType value to compile.
   */
  internal fun definePerClientConfiguration(directionType: PortDirectionType, portType: PortType,
                                            attributes: ServerSocketPortAttributes): PortConfiguration =
    when (directionType) {
      PortDirectionType.DIRECT -> PerClientTcpForwardingConfigurationImpl(portType, attributes)
      PortDirectionType.REVERSED -> PerClientTcpReversedForwardingConfigurationImpl(portType, attributes)
    }

  /** The controller's own forwardings need no confirmation; a guest's are forwarded only once the host's user agrees. */
  internal fun isForwardingConfirmed(portNumber: Int, directionType: PortDirectionType): Boolean {
    // The controller and the owner skip the dialog. For any other client the call blocks on a
    // modal dialog until the host's user answers.
    if (session.isController || session.isOwner) return true
    // For DIRECT and port 8080 the question reads "Forward host port 8080 to <name>?"; for
    // REVERSED it reads "Forward port 8080 of <name>?".
    val what = if (directionType == PortDirectionType.DIRECT) "host port $portNumber to" else "port $portNumber of"
    // Only the Forward button counts as consent; Decline or closing the dialog returns false.
    return Messages.showOkCancelDialog("Forward $what ${session.name}?", "Port Forwarding", "Forward", "Decline",
                                       Messages.getQuestionIcon()) == Messages.OK
  }
}
