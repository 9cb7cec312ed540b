package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.callback.CefQueryCallback

/** The callback a handler answers a client's query through; the first answer (or cancellation) counts. */
internal class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  /** Ends the query without an answer; the waiting side gets an [OurCancellationException] with [message]. */
  fun cancel(message: String) {
    result.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}

/** A query ended by the router (its handler was removed or its browser's queries were cancelled). */
internal class OurCancellationException(message: String) : Exception(message)
