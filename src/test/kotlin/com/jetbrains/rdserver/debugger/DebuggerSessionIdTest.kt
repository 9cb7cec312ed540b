/*
 * Checks that BackendDebuggerSessionHolder numbers debugger sessions from 0 in the order it first
 * sees them, and returns the same number when asked again.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugSession
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class DebuggerSessionIdTest {
  private fun session(name: String) = object : XDebugSession {
    override fun getSessionName() = name
  }

  @Test
  fun `each debugger session keeps the id it was first given`() {
    val holder = BackendDebuggerSessionHolder()
    val first = session("first")
    val second = session("second")
    assertEquals(0L, holder.getOrCreateGlobalSessionId(first))
    assertEquals(1L, holder.getOrCreateGlobalSessionId(second))
    // Asking again for the first session gives 0, not 2, so a repeat request takes up no new id.
    assertEquals(0L, holder.getOrCreateGlobalSessionId(first))
  }
}
