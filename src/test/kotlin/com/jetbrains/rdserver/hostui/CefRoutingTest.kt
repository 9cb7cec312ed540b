package com.jetbrains.rdserver.hostui

import com.jetbrains.rdserver.cef.BackendCefMessageRouter
import com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CefRoutingTest {
  /**
   * Routing a client's query starts with the host's router, whose class unpacks its hidden strings when first
   * used; the packed table is empty in this commit, so the job ends there, in the first commit's own failure.
   */
  @Test
  fun `the message router and the resource handler end in their own hidden-string tables`() {
    val routerFailure = assertThrows<ExceptionInInitializerError> { BackendCefMessageRouter(null) }
    assert(routerFailure.cause is StringIndexOutOfBoundsException)
    val handlerFailure = assertThrows<ExceptionInInitializerError> { BackendDefaultCefResourceHandler() }
    assert(handlerFailure.cause is StringIndexOutOfBoundsException)
  }
}
