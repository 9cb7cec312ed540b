package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** The ports forwarded between the host and one client, in either direction. */
interface PerClientPortForwardingManager : PortForwardingManager {
  /** [listener] hears of this client's ports being added, removed or changed while [lifetime] lasts. */
  fun addPortListener(lifetime: Lifetime, listener: PerClientPortListener)

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      session.getService(PerClientPortForwardingManager::class.java)
  }
}
