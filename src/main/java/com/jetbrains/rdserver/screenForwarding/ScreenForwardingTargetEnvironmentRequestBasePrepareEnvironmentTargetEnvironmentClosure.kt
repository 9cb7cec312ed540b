/*
 * Stops the forwarding server processes, then queues a task on the application that removes the
 * forwarded port from the global port forwarding manager, unless the base class's control flow
 * token is non-null.
 */
package com.jetbrains.rdserver.screenForwarding

import com.intellij.util.getApplication
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.GlobalPortForwardingManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.atomic.AtomicReference

internal class ScreenForwardingTargetEnvironmentRequestBasePrepareEnvironmentTargetEnvironmentClosure(
  private val forwardingServerProcessesLifetime: LifetimeDefinition,
  private val forwardedPort: AtomicReference<ForwardedPort?>,
) : () -> Unit {
  override fun invoke() {
    // Termination runs immediately, before the queued port removal.
    forwardingServerProcessesLifetime.terminate()

    getApplication().invokeLater {
      // Removal is skipped when the base class reports a non-null token
      if (ScreenForwardingTargetEnvironmentRequestBase.controlFlowToken() != null) {
        return@invokeLater
      }
      // The reference is read when the task runs, so a port stored later is still removed; null
      // skips removal.
      forwardedPort.get()?.let { port -> GlobalPortForwardingManager.getInstance().removePort(port) }
    }
  }
}
