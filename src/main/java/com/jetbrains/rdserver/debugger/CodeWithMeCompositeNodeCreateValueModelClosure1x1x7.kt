/*
 * Removes a mark from a debugger value for one client session when this suspending function object
 * is invoked with a lifetime and an integer.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CodeWithMeCompositeNodeCreateValueModelClosure1x1x7(private val session: ClientProjectSession, private val process: XDebugProcess, private val xValue: XValue) : suspend (Lifetime, Int) -> Unit {
  override suspend operator fun invoke(lifetime: Lifetime, value: Int) {
    // A non-zero guard value skips the unmarking entirely
    if (BackendDebuggerHost.executionGuard() != 0) return
    // The manager is fetched on each call from the captured session and receives the integer
    // unchanged, along with the captured process and value that identify what to unmark.
    BackendValueMarkersManager.getInstance(session).unmarkValue(process, xValue, value)
  }
}
