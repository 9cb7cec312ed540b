package com.jetbrains.rdserver.requests

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.platform.codeWithMe.patchEngine.getPatchEngineSynchronizationData
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeout

/**
 * Waits until the last request queued for the current patch engine synchronization has been processed.
 * Returns immediately when the coroutine context carries no synchronization data.
 */
suspend fun awaitPatchEngine(timeout: Duration = 30.seconds) {
  val syncData = getPatchEngineSynchronizationData(coroutineContext) ?: return
  val application = ApplicationManager.getApplication()
  val executor = BackendAsyncRequestExecutor.getInstance(ClientSessionsUtil.getCurrentSession(application))
  withTimeout(timeout) {
    executor.awaitRequest(syncData.lastQueuedRequest)
  }
}
