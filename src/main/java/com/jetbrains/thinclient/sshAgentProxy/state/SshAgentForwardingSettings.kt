package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * Whether the host may use the client's SSH agent, the user's last answer in the request dialog, and the answer
 * given for the whole session (reused without asking again).
 */
@Service(Service.Level.APP)
class SshAgentForwardingSettings {
  /** Switching it publishes [SshAgentForwardingSettingsListener.TOPIC]. */
  @Volatile
  var forwardingEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  @Volatile
  var currentSessionParams: ConnectionParams? = null

  /** The parameters to answer with without asking: those allowed for the session, if any. */
  val connectionParams: ConnectionParams?
    get() = currentSessionParams

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)
  }
}
