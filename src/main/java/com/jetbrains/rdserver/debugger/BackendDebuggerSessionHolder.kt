/*
 * Hands out one stable numeric id per debug session, numbering sessions 0, 1, 2 in the order ids
 * are first requested.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.components.Service
import com.intellij.xdebugger.XDebugSession
import java.util.WeakHashMap

@Service(Service.Level.PROJECT)
internal class BackendDebuggerSessionHolder {

  /**
   * Weak keys let a dropped session be collected with its entry; ids are not reused because the
   * counter only grows.
   */
  private val sessionIdMap = WeakHashMap<XDebugSession, Long>()
  private var sessionIdCounter = 0L

  fun getOrCreateGlobalSessionId(session: XDebugSession): Long {
    return sessionIdMap.getOrPut(session) {
      // Post-increment: the first session gets 0 and the counter moves to 1.
      sessionIdCounter++
    }
  }
}
