package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rdclient.client.closeWireTransport
import com.jetbrains.rdclient.client.isConnected

private val logger = Logger.getInstance(GuestDropConnectionInternalAction::class.java)

/** Drops the client's connection to its host at once, as a network failure would (internal mode only). */
class GuestDropConnectionInternalAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isVisible = application.isInternal && ClientSessionsUtil.getCurrentSession(application).isConnected.value
  }

  companion object {
    /** Closes the wire of the current client session; the client then reconnects unless reconnection is disabled. */
    fun terminateWireTransport() {
      val session = ClientSessionsUtil.getCurrentSession(application)
      logger.info("Dropping the connection of $session")
      session.closeWireTransport()
    }
  }
}
