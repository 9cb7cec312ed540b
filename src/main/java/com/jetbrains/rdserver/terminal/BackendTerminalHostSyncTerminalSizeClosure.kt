/*
 * Resizes the widget's terminal and its tty connector to a size sent from the remote side.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.rd.RdEventSource
import com.jediterm.core.util.TermSize
import com.jediterm.terminal.RequestOrigin
import com.jetbrains.codeWithMe.model.RdTerminalSize
import org.jetbrains.plugins.terminal.ShellTerminalWidget

internal class BackendTerminalHostSyncTerminalSizeClosure(
  private val widget: ShellTerminalWidget) : (RdTerminalSize, RdEventSource) -> Unit {
  override fun invoke(clientSize: RdTerminalSize, source: RdEventSource) {
    if (source == RdEventSource.Local) return
    // A zero in either dimension cancels the resize entirely.
    if (clientSize.width == 0 || clientSize.height == 0) return
    // A negative value keeps the current dimension: width -1 and height 40 on an 80x24 terminal
    // gives 80x40.
    val width = if (clientSize.width > 0) clientSize.width else widget.terminal.terminalWidth
    val height = if (clientSize.height > 0) clientSize.height else widget.terminal.terminalHeight
    val size = TermSize(width, height)
    // The terminal and the tty connector receive the same TermSize, so the display and the process
    // see matching dimensions.
    widget.terminal.resize(size, RequestOrigin.User)
    widget.ttyConnector.resize(size)
  }
}
