/*
 * When invoked, this callback queues the removal of the manager's panel from the tool window on
 * the application's event dispatch thread.
 */
package com.jetbrains.thinclient.portForwarding

import com.intellij.util.application

internal class ThinClientPortForwardingToolWindowManagerOnPortForwardingEnabledClosure1x1(private val manager: ThinClientPortForwardingToolWindowManager) : () -> Unit {
  override fun invoke() {
    application.invokeLater { manager.removePanelFromToolWindow() }
  }
}
