/*
 * Tests how DocumentSync waits on the backend request executor of the current client session. A
 * call made with synchronization data in its coroutine context waits until the executor's
 * lastProcessedRequest reaches that request number. awaitPatchEngine does the same wait with a
 * timeout. The tests advance the counter by calling requestProcessed directly.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutor
import com.intellij.platform.rpc.backend.impl.DocumentSync
import com.jetbrains.rdserver.requests.DocumentSyncImpl
import com.jetbrains.rdserver.requests.awaitPatchEngine
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class RequestSyncTest : PluginTest(::hostUiApplication) {
  /**
   * The current session's executor; both tests read and advance its lastProcessedRequest counter.
   */
  private val executor = BackendAsyncRequestExecutor.getInstance(ClientSessionsUtil.getCurrentSession(app))

  /**
   * Wraps a request number as a coroutine context element, which is how a call carries the request
   * it must wait for.
   */
  private fun synced(request: Long) = PatchEngineSynchronizationData.Element(PatchEngineSynchronizationData(request))

  @Test
  fun `a call waits until the host has processed the client's last queued request`() = runBlocking {
    val sync = app.getService(DocumentSync::class.java) // as plugin.xml registers it
    assertIs<DocumentSyncImpl>(sync)
    sync.awaitDocumentSync() // a call without synchronization data is served at once
    // Adding two leaves one step in between. For example, if 7 was last processed, the call waits
    // for 9 and the test reports 8 first.
    val next = executor.lastProcessedRequest + 2
    // async starts with the element in its context, so awaitDocumentSync inside it waits for
    // request next.
    val call = async(synced(next)) { sync.awaitDocumentSync() }
    executor.requestProcessed(next - 1)
    // The 100 ms pause gives the call time to finish, in case it accepted the earlier request.
    delay(100)
    assertFalse(call.isCompleted, "an earlier request is not enough")
    executor.requestProcessed(next)
    // Reporting the exact request must release the call. The 5 s timeout turns a hang into a test
    // failure.
    withTimeout(5.seconds) { call.await() }
  }

  @Test
  fun `a call gives up when the request does not arrive in time`() {
    assertThrows<TimeoutCancellationException> {
      runBlocking {
        // Nothing reports lastProcessedRequest + 1, so the 100 ms wait expires. The timeout
        // exception then escapes runBlocking and reaches assertThrows.
        withContext(synced(executor.lastProcessedRequest + 1)) { awaitPatchEngine(100.milliseconds) }
      }
    }
  }
}
