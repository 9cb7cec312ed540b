package com.jetbrains.rdserver.screenForwarding

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.atomic.AtomicReference

/**
 * Base of the requests that prepare an environment whose screen is forwarded to the client: the forwarding
 * server processes live as long as [forwardingServerProcessesLifetime], and the port they are reached on is
 * kept in [forwardedPort] until the environment shuts down.
 */
abstract class ScreenForwardingTargetEnvironmentRequestBase {
  protected val forwardingServerProcessesLifetime: LifetimeDefinition = LifetimeDefinition()
  protected val forwardedPort: AtomicReference<ForwardedPort?> = AtomicReference(null)

  /** What the prepared environment runs on shutdown: ends the forwarding servers and removes the forwarded port. */
  protected fun environmentShutdownAction(): () -> Unit =
    ScreenForwardingTargetEnvironmentRequestBasePrepareEnvironmentTargetEnvironmentClosure(forwardingServerProcessesLifetime, forwardedPort)

  companion object {
    /** No request holds the port back from removal: the shutdown always removes it. */
    fun controlFlowToken(): Any? = null
  }
}
