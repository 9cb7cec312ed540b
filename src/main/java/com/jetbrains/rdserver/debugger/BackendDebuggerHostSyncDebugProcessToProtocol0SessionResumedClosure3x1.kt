/*
 * Handles a resume of the debug process by clearing the suspend context that the pause handler
 * stored in the shared session model.
 */
package com.jetbrains.rdserver.debugger

import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class BackendDebuggerHostSyncDebugProcessToProtocol0SessionResumedClosure3x1(
  private val sessionModel: AtomicReference<CodeWithMeDebuggerSessionModel?>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // Throws if the reference still holds null, as it does until the pause handler has set a
    // model.
    sessionModel.get()!!.suspendContext.set(null)
  }
}
