/*
 * Creates local block terminals on a backend host and wraps each pty process in a
 * BackendTtyConnector. createShellTerminalWidget builds the widget through the superclass and then
 * shares it under a new session id, but only when the current client session is the controller.
 * The connector's tab name depends on whether guests are present and whether the connector is
 * shared. Closing a Unix process sends a hangup first and forces destruction later. Block terminal
 * and promotion are off whenever isSharingTerminalActionsAvailable returns true.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.terminal.pty.PtyProcessTtyConnector
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.util.application
import com.intellij.util.concurrency.AppExecutorUtil
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.platform.util.noReenter
import com.jetbrains.rdserver.CodeWithMePluginBundle
import com.pty4j.PtyProcess
import com.pty4j.unix.UnixPtyProcess
import java.awt.Dimension
import java.util.concurrent.TimeUnit
import org.jetbrains.plugins.terminal.LocalBlockTerminalRunner
import org.jetbrains.plugins.terminal.ShellStartupOptions

class BackendTerminalRunner(project: Project) : LocalBlockTerminalRunner(project) {
  override fun createShellTerminalWidget(parent: Disposable, startupOptions: ShellStartupOptions): TerminalWidget {
    val widget = super.createShellTerminalWidget(parent, startupOptions)

    shareTerminalIfNeeded(widget)

    return widget
  }

  private fun shareTerminalIfNeeded(terminalWidget: TerminalWidget) {
    val terminalManager = BackendTerminalManager.getInstance(project)
    // The sharing step runs inside noReenter on the manager's terminalCreationInProcess.
    terminalManager.terminalCreationInProcess.noReenter {
      val currentSession = ClientSessionsUtil.getCurrentSession(application)
      if (currentSession.isController) { // Share all terminals for controller in the host
        val id = BackendTerminalManager.createSessionId()
        terminalManager.shareTerminal(terminalWidget, id)
      }
    }
  }

  override fun createTtyConnector(process: PtyProcess): TtyConnector {
    // This is declared before construction so getName can read the wrapper's shared flag; while it
    // is still null, the safe call is not true and the private name is chosen.
    var ttyConnector: BackendTtyConnector? = null
    ttyConnector = BackendTtyConnector(project, object : PtyProcessTtyConnector(process, myDefaultCharset!!) {
      override fun getName(): String {
        // Without guests the plain local name is used; with guests, shared true picks the shared
        // name, otherwise private.
        return if (!UserManager.getInstance(project).hasGuests.value) {
          CodeWithMePluginBundle.getMessage("terminal.tabName.local")
        }
        else if (ttyConnector?.shared?.value == true) {
          CodeWithMePluginBundle.getMessage("terminal.tabName.local.shared")
        }
        else {
          CodeWithMePluginBundle.getMessage("terminal.tabName.local.private")
        }
      }

      override fun close() {
        if (process is UnixPtyProcess) {
          process.hangup()

          // Send SIGHUP first and destroy the process only if it's still alive after an interval.
          AppExecutorUtil.getAppScheduledExecutorService().schedule({
            if (!process.isAlive) {
              return@schedule
            }
            LOG.info("Terminal hasn't been terminated by SIGHUP, performing default termination")
            process.destroy()
          }, 1000, TimeUnit.MILLISECONDS)
        } else process.destroy()
      }

      override fun resize(termWinSize: Dimension) {
        if (LOG.isDebugEnabled) LOG.debug("resize to $termWinSize")
        super.resize(termWinSize)
      }
    })
    return ttyConnector
  }

  /**
   * Block terminal stays on only if the superclass allows it and sharing actions are unavailable.
   */
  override fun isBlockTerminalEnabled(): Boolean =
    super.isBlockTerminalEnabled() && !isSharingTerminalActionsAvailable(project)

  override fun shouldShowPromotion(): Boolean =
    super.shouldShowPromotion() && !isSharingTerminalActionsAvailable(project)
}
