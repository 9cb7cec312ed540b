/*
 * Forwards input bytes from a shared remote terminal to the backend connector, gated by the
 * client's terminal access level. Readonly input is dropped and full access writes at once. Any
 * other level writes plain input directly, but holds back a command submission until the session's
 * controller answers a notification; CommandAccessCallback then performs the deferred write.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.ui.AccessNotification
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rdserver.CodeWithMePluginBundle
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostActivityTracker
import org.jetbrains.plugins.terminal.ShellTerminalWidget

internal class BackendTerminalHostBindClosure6(
  private val connector: BackendTtyConnector,
  private val host: BackendTerminalHost,
  private val widget: ShellTerminalWidget
) : (List<Byte>) -> Unit {
  override fun invoke(inputList: List<Byte>) {
    // Input that arrives while the connector is unshared is ignored before any permission lookup.
    if (!connector.shared.value) return
    val terminalAccess = ClientPermissionManager.getInstance(host.session).terminalAccess
    if (terminalAccess == TerminalAccessLevel.Readonly) {
      // Do not input anything
      return
    }
    if (host.session.isController) {
      UnattendedHostActivityTracker.getInstance().controllerActivity()
    }
    val byteArray = inputList.toByteArray()
    val hasEnter = inputList.any { it == '\r'.code.toByte() }
    // True only for input holding a carriage return while hasRunningCommandsSafe reports false,
    // e.g. typing "ls" and pressing Enter at an idle prompt.
    val hasRunningCommands = hasEnter && !host.hasRunningCommandsSafe(widget)

    if (terminalAccess == TerminalAccessLevel.FullAccess) {
      connector.write(byteArray)
      if (hasRunningCommands) {
        widget.handleEnterPressed()
      }
      else {
        widget.handleAnyKeyPressed()
      }
    }
    else {
      if (hasRunningCommands) {
        val accessControllerName = host.session.name
        // The bytes are not written here; the notification's future decides, and a denial, a null
        // result or a failure drops them.
        val future = AccessNotification.showStrictAccessNotification(
          host.session.project,
          host.serviceLifetime,
          CodeWithMePluginBundle.message("terminal.access.command.notification", accessControllerName, widget.typedShellCommand),
          accessControllerName
        )

        val callback = CommandAccessCallback(
          connector,
          byteArray,
          widget
        )
        future.whenComplete { res, ex ->
          callback(res, ex)
        }
      }
      else {
        connector.write(byteArray)
        widget.handleAnyKeyPressed()
      }
    }
  }
}
