/*
 * Declares the manager of host ports forwarded to every client, and fetches its single instance as
 * an application service.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.application.ApplicationManager

/** The host ports forwarded to every client. */
interface GlobalPortForwardingManager : PortForwardingManager {
  companion object {
    @JvmStatic
    fun getInstance(): GlobalPortForwardingManager =
      ApplicationManager.getApplication().getService(GlobalPortForwardingManager::class.java)
  }
}
