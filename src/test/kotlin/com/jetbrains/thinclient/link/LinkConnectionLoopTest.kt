package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.gatewayLink.GatewayLinkHandler
import kotlinx.coroutines.runBlocking
import java.net.URI
import kotlin.test.Test
import kotlin.test.assertIs
import kotlin.test.fail

/**
 * A join link handed to the client goes to the link connection loop, whose request handler is a first-commit
 * class with its strings packed in a table this commit leaves empty: the job ends in that class's own
 * static initialiser, before any connection is tried.
 */
class LinkConnectionLoopTest {
  @Test
  fun `a join link ends in the connection tracker's own failure`() {
    val handler = GatewayLinkHandler("guest")
    handler.handleLink(URI("tcp://127.0.0.1:5990"))
    try {
      runBlocking { handler.linkConnectionLoop.runConnectionTrackerLoop(this) }
    }
    catch (e: ExceptionInInitializerError) {
      assertIs<StringIndexOutOfBoundsException>(e.cause)
      return
    }
    fail("the connection tracker ran without its string table")
  }
}
