package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession

/**
 * The host's side of the debugger for the clients. Only what the action lists and the tool window modes ask of it so far:
 * whether a client sees the debugger through lux (the host's own debugger UI forwarded) instead of its own debugger model.
 */
class BackendDebuggerHost {
  companion object {
    /** On for remote clients when the host runs with `-Drdserver.debugger.lux=true`; the local session never uses lux. */
    fun useLuxDebugger(session: ClientAppSession): Boolean =
      !session.isLocal && System.getProperty("rdserver.debugger.lux")?.toBoolean() == true
  }
}
