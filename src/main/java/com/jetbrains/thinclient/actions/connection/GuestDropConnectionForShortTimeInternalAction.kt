/*
 * Provides an internal-mode action that cuts the client's connection to its host and blocks
 * reconnection for 15 seconds. It is visible only in internal mode while the current session is
 * connected. The companion function launches on the split session's coroutine scope, disables
 * connection, zeroes the reconnect delay, closes the wire and waits before re-enabling connection.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.core.SplitSessionHolder
import com.intellij.platform.split.connection.core.state.ConnectionDropState
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuestDropConnectionForShortTimeInternalAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    disableConnectionForSpecifiedDuration(DELAY_SECONDS.toDuration(DurationUnit.SECONDS))
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isVisible =
      application.isInternal
      && ClientSessionsUtil.getCurrentSession(application).isConnected.value
  }

  companion object {
    private const val DELAY_SECONDS = 15

    fun disableConnectionForSpecifiedDuration(duration: Duration) {
      SplitSessionHolder.getInstance().getCoroutineScope().launch {
        try {
          // Disabling connection before the wire is closed keeps the dropped session from
          // reconnecting at once.
          ConnectionDropState.setConnectionDisabled(true)
          ConnectionDropState.setReconnectDelay(Duration.ZERO)
          GuestDropConnectionInternalAction.terminateWireTransport()
          delay(duration)
        }
        finally {
          // Runs even when the coroutine is cancelled during the wait, so cancellation does not
          // leave connection disabled.
          ConnectionDropState.setConnectionDisabled(false)
        }
      }
    }
  }
}
