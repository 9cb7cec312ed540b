/*
 * Callback that, when run with a lifetime, subscribes a BackendTerminalHostBindClosure7x1 handler
 * to the connector's shared signal, handing it the session model, widget, connector and both
 * lifetimes.
 */
package com.jetbrains.rdserver.terminal

import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.jetbrains.plugins.terminal.ShellTerminalWidget

internal class BackendTerminalHostBindClosure7(
  private val connector: BackendTtyConnector,
  private val initialSyncLifetime: Lifetime,
  private val sessionModel: RdTerminalSession,
  private val widget: ShellTerminalWidget,
  private val lifetime: Lifetime,
  private val initialSyncLifetimeDef: LifetimeDefinition
) : (Lifetime) -> Unit {
  override fun invoke(syncLifetime: Lifetime) {
    // The subscription is bound to initialSyncLifetime rather than the syncLifetime argument, so
    // it ends when initialSyncLifetime terminates.
    connector.shared.advise(initialSyncLifetime, BackendTerminalHostBindClosure7x1(sessionModel, widget, connector, lifetime, initialSyncLifetimeDef))
  }
}
