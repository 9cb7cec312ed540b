package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.GlobalPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Listens to the ports forwarded to every client. */
interface GlobalPortListener {
  fun portRemoved(port: ForwardedPort)
}

/** The host ports forwarded to every client; a port's listener hears of it once it is removed. */
class GlobalPortForwardingManagerImpl : PortForwardingManagerImpl(), GlobalPortForwardingManager {
  @Volatile
  internal var globalPortListeners: GlobalPortListener? = null

  init {
    forwardedPorts.view(serviceLifetime) { portLifetime, _, port ->
      portLifetime.onTermination(GlobalPortForwardingManagerImplClosure2x1(port, this))
    }
  }

  /** Forwards the host's port [portNumber] to every client. */
  suspend fun tryForwardPort(portNumber: Int, labels: Set<String>, portType: PortType,
                             presentationInit: (PortPresentation) -> Unit): PortForwardingResult =
    withContext(Dispatchers.EDT) {
      GlobalPortForwardingManagerImplTryForwardPortClosure2(this@GlobalPortForwardingManagerImpl, portNumber, labels, portType, presentationInit)
        .invoke(this)
    }

  companion object {
    internal val logger = logger<GlobalPortForwardingManagerImpl>()
  }
}
