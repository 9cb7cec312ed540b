package com.jetbrains.thinclient.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshAgentProxyModel

/** Tells the host whether SSH agent forwarding is on whenever the setting changes. */
internal class SshAgentProxyEndPointAppSessionInitializedClosure(
  private val model: SshAgentProxyModel,
) : SshAgentForwardingSettingsListener {
  override fun forwardingEnabledChanged(enabled: Boolean) {
    model.enabled.set(enabled)
  }
}
