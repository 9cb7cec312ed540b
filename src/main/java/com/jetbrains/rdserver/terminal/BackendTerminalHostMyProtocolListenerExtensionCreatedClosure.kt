/*
 * Reacts to a terminal session created over a client connection. Host-originated sessions are
 * ignored. For the others, Disabled or Readonly access unshares the session and writes a denial
 * message into it. Any other level binds the session to a host widget whose BackendTtyConnector
 * has the same session id, or asks BackendTerminalManager to create a new shared terminal with
 * that id.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.codeWithMe.model.RdTerminalSessionOrigin
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.CodeWithMePluginBundle
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

internal class BackendTerminalHostMyProtocolListenerExtensionCreatedClosure(private val session: ClientProjectSession) : (Lifetime, String, RdTerminalSession) -> Unit {
  override fun invoke(lifetime: Lifetime, sessionId: String, terminalSession: RdTerminalSession) {
    if (terminalSession.origin != RdTerminalSessionOrigin.Host) {
      val permissionManager = ClientPermissionManager.getInstance(session)
      when (permissionManager.terminalAccess) {
        TerminalAccessLevel.Disabled, TerminalAccessLevel.Readonly -> denyAccess(terminalSession)
        else -> {
          // Try to find terminal widget with already created connector
          val terminalManager = TerminalToolWindowManager.getInstance(session.project)
          // Only widgets that resolve to a shell widget are considered, and find returns the first
          // match, so duplicate ids bind the earliest widget in terminalWidgets order.
          val hostWidget = terminalManager.terminalWidgets.filter {
            ShellTerminalWidget.asShellJediTermWidget(it) != null
          }.find {
            (it.ttyConnector as? BackendTtyConnector)?.sessionId == sessionId
          }
          if (hostWidget != null) {
            // Bind them
            BackendTerminalHost.getInstance(session).bind(ShellTerminalWidget.asShellJediTermWidget(hostWidget)!!, hostWidget.ttyConnector as BackendTtyConnector)
          }
          else {
            // Create new session otherwise
            BackendTerminalManager.getInstance(session.project).createNewSharedTerminal(sessionId, null)
          }
        }
      }
    }
  }

  /**
   * Both steps act only on the client's session model; no host widget or connector is touched.
   */
  private fun denyAccess(terminalSession: RdTerminalSession) {
    terminalSession.shared.set(false)
    terminalSession.write(CodeWithMePluginBundle.message("terminal.message.access.denied"))
  }
}
