package com.jetbrains.rdserver.terminal

import org.jetbrains.plugins.terminal.ShellTerminalWidget

/**
 * Runs after the strict access prompt completes and sends the held input only if the command was
 * approved.
 */
internal class CommandAccessCallback(
  private val connector: BackendTtyConnector,
  private val byteArray: ByteArray,
  private val widget: ShellTerminalWidget
) : (Boolean?, Throwable?) -> Unit {
  override fun invoke(accessAllowed: Boolean?, exception: Throwable?) {
    // A null result or a failure, as when the future fails, is treated as a denial.
    if (exception != null || accessAllowed != true) return
    connector.write(byteArray)
    widget.handleEnterPressed()
  }
}
