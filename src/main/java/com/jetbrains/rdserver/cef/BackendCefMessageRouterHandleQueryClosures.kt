/*
 * Builds a log text lazily for each stage of a query: its receipt, the handler that took it,
 * cancellation by the client or the host, its answer, or no handler. The objects capture nothing,
 * and the classes capture the query, handler, exception or response they print.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import org.cef.handler.CefMessageRouterHandler

// Log messages of BackendCefMessageRouter.handleQuery, built only when debug logging is on.

internal class BackendCefMessageRouterHandleQueryClosure2(private val query: RdCefQuery) : () -> String {
  override fun invoke(): String = "received (persistent=${query.persistent}): ${query.request}"
}

internal class BackendCefMessageRouterHandleQueryClosure3x1(private val handler: CefMessageRouterHandler) : () -> String {
  override fun invoke(): String = "handled by $handler"
}

internal object BackendCefMessageRouterHandleQueryResultClosure3x1 : () -> String {
  override fun invoke(): String = "cancelled by the client"
}

internal class BackendCefMessageRouterHandleQueryResultClosure3x2(private val ex: OurCancellationException) : () -> String {
  /**
   * Appends the message that the host-side cancel was given.
   */
  override fun invoke(): String = "cancelled on the host: ${ex.message}"
}

internal class BackendCefMessageRouterHandleQueryClosure3x3(private val result: RdCefQueryResponse) : () -> String {
  /**
   * Success prints the response text, and failure prints its code and message. Any other response
   * type falls back to its own toString.
   */
  override fun invoke(): String = when (result) {
    is RdCefQuerySuccess -> "answered: ${result.response}"
    is RdCefQueryFailure -> "failed (${result.errorCode}): ${result.errorMessage}"
    else -> "answered: $result"
  }
}

internal object BackendCefMessageRouterHandleQueryClosure4 : () -> String {
  override fun invoke(): String = "no handler took it"
}
