/*
 * Runs when the shared flag changes: on becoming shared it publishes a snapshot of the widget's
 * screen, starts forwarding connector output for the given lifetime, then ends the initial-sync
 * lifetime.
 */
package com.jetbrains.rdserver.terminal

import com.jediterm.terminal.ui.JediTermWidget
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.converters.createScreenStateModel
import org.jetbrains.plugins.terminal.ShellTerminalWidget

internal class BackendTerminalHostBindClosure7x1(
  private val sessionModel: RdTerminalSession,
  private val widget: ShellTerminalWidget,
  private val connector: BackendTtyConnector,
  private val lifetime: Lifetime,
  private val initialSyncLifetimeDef: LifetimeDefinition
) : (Boolean) -> Unit {
  override fun invoke(isShared: Boolean) {
    // Unsharing needs no action here, since the forwarder checks the connector's own shared flag
    // for every output chunk.
    if (!isShared) return
    // Share initial state and attach output forwarder
    sessionModel.initialState.set((widget as JediTermWidget).createScreenStateModel())
    connector.output.advise(lifetime, OutputForwarder(connector, sessionModel))
    // Initial sync is finished
    initialSyncLifetimeDef.terminate()
  }
}
