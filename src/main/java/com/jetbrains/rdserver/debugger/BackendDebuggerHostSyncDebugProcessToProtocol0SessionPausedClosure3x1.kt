/*
 * Handles a pause of the debug process by making sure the shared session model exists, then
 * building a model of the current suspend context and storing it in that session model.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class BackendDebuggerHostSyncDebugProcessToProtocol0SessionPausedClosure3x1(
  private val sessionModel: AtomicReference<CodeWithMeDebuggerSessionModel?>,
  private val host: BackendDebuggerHost,
  private val debugProcess: XDebugProcess,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // The session model is created lazily on the first pause
    if (sessionModel.get() == null) {
      sessionModel.set(host.createSessionModel(debugProcess))
      // The initialization hook runs only on the call that created the model and reads it back
      // from the reference, so it gets the stored instance.
      host.onSessionModelInitialized(sessionModel.get()!!, debugProcess)
    }

    // Throws if the session has no suspend context at the time this runs.
    val xSuspendContext = debugProcess.session.suspendContext!!
    val suspendContextModel = createSuspendContextModel(xSuspendContext, host.session, debugProcess)
    sessionModel.get()!!.suspendContext.set(suspendContextModel)
  }
}
