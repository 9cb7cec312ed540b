package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel

/**
 * What one client may do on the host. The local user and the controlling client may do everything; a guest starts
 * with read-only access, which the host user may widen.
 */
@Service
class ClientPermissionManager(private val session: ClientAppSession) {
  private val fullAccess: Boolean get() = session.isLocal || session.isController

  @Volatile
  var terminalAccess: TerminalAccessLevel = if (fullAccess) TerminalAccessLevel.FullAccess else TerminalAccessLevel.Readonly

  @Volatile
  var fileWriteAccess: Boolean = fullAccess

  val hasStatusBarWidgetAccess: Boolean get() = fullAccess

  fun hasFileWriteAccess(): Boolean = fileWriteAccess

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): ClientPermissionManager = session.getService(ClientPermissionManager::class.java)

    @JvmStatic
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = getInstance(session.appSession)
  }
}
