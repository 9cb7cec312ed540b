package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import java.util.concurrent.atomic.AtomicLong

/**
 * Queues the client's asynchronous requests to the host, numbering them in order from 0. A call sent after them
 * carries the last number, so that the host serves it only once it has processed that request.
 */
@Service
class FrontendAsyncRequestExecutor {
  private val lastQueued = AtomicLong(-1L)

  /** The id of the last request queued, -1 before the first. */
  val lastQueuedRequest: Long
    get() = lastQueued.get()

  /** Gives the next request its id, the one after [lastQueuedRequest]. */
  fun queueRequest(): Long = lastQueued.incrementAndGet()

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
