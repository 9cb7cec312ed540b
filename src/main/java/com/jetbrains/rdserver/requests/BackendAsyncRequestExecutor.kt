package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Serves one client's asynchronous requests on the host. The client numbers its requests in the order it queues
 * them; the host marks each as processed, and a call that must see a request's effects waits for it here.
 */
@Service
class BackendAsyncRequestExecutor {
  private val lastProcessed = MutableStateFlow(-1L)

  /** The highest request id processed so far, -1 before the first. */
  val lastProcessedRequest: Long
    get() = lastProcessed.value

  /** Marks the request [requestId], and every request queued before it, as processed. */
  fun requestProcessed(requestId: Long) {
    lastProcessed.update { maxOf(it, requestId) }
  }

  /** Suspends until the request [requestId] has been processed. */
  suspend fun awaitRequest(requestId: Long) {
    lastProcessed.first { it >= requestId }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor = session.getService(BackendAsyncRequestExecutor::class.java)
  }
}
