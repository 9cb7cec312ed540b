package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.rd.adviseWithSource
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.terminal.TerminalTitle
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.codeWithMe.model.RdTerminalSessionOrigin
import com.jetbrains.codeWithMe.model.RdTerminalTitle
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ViewableMap
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Supplier

/**
 * Shares the host's terminals with one client: each bound terminal is a session model of that client, which gets
 * the terminal's output while it is shared and whose input goes to the terminal as the client's access allows.
 */
@Service(Service.Level.PROJECT)
class BackendTerminalHost(val session: ClientProjectSession) : LifetimedService() {
  /** The terminals shared with this client, by session id. */
  val sessions: ViewableMap<String, RdTerminalSession> = ViewableMap()
  private val bindings = ConcurrentHashMap<String, LifetimeDefinition>()

  internal fun bind(widget: ShellTerminalWidget, connector: BackendTtyConnector) {
    val sessionId = connector.sessionId ?: return
    val lifetime = serviceLifetime.createNested()
    if (bindings.putIfAbsent(sessionId, lifetime) != null) {
      lifetime.terminate()
      return
    }
    connector.lifetime.onTermination { lifetime.terminate() }
    val model = RdTerminalSession(RdTerminalSessionOrigin.Host)
    connector.shared.advise(lifetime) { model.shared.set(it) }
    connector.output.advise(lifetime, OutputForwarder(connector, model))
    connector.closed.advise(lifetime, BackendTerminalHostBindClosure4(connector, model))
    model.input.advise(lifetime, BackendTerminalHostBindClosure6(connector, this, widget))
    bindTerminalTitle(lifetime, widget.terminalTitle, model, Supplier { connector.shared.value })
    model.size.adviseWithSource(lifetime, BackendTerminalHostSyncTerminalSizeClosure(widget))
    sessions[sessionId] = model
    lifetime.onTermination {
      sessions.remove(sessionId)
      bindings.remove(sessionId, lifetime)
    }
  }

  /** While [shared] holds, the client's title for the tab reaches the terminal and the terminal's title reaches the client. */
  private fun bindTerminalTitle(lifetime: LifetimeDefinition, title: TerminalTitle, model: RdTerminalSession, shared: Supplier<Boolean>) {
    model.title.set(RdTerminalTitle.fromTerminalTitle(title))
    model.title.adviseWithSource(lifetime, BackendTerminalHostBindTerminalTitleClosure(shared, title))
    title.addTitleListener(BackendTerminalHostBindTerminalTitleClosure2(shared, this, model.title), lifetime.createNestedDisposable())
  }

  fun RdTerminalTitle.Companion.fromTerminalTitle(title: TerminalTitle): RdTerminalTitle = RdTerminalTitle(title.userDefinedTitle)

  internal fun unbind(connector: BackendTtyConnector) {
    connector.sessionId?.let { bindings[it]?.terminate() }
  }

  fun isSessionBound(sessionId: String): Boolean = sessions.containsKey(sessionId)

  /** Whether a command runs in the widget's shell; false when that cannot be told. */
  fun hasRunningCommandsSafe(widget: ShellTerminalWidget): Boolean =
    try {
      widget.hasRunningCommands()
    }
    catch (e: Exception) {
      LOG.warn("Cannot tell whether a command runs in the terminal", e)
      false
    }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendTerminalHost = session.getService(BackendTerminalHost::class.java)

    /** The host's flags for terminal actions; null while the host goes down (no application, or it is disposed): the actions then do nothing. */
    fun flowFlags(): BooleanArray? {
      val application = com.intellij.openapi.application.ApplicationManager.getApplication() ?: return null
      return if (application.isDisposed) null else booleanArrayOf(true)
    }
  }
}
