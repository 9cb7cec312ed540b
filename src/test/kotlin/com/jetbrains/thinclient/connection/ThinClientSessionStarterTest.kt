package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.l.i
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertTrue

/**
 * Starting a licensed session on a connection: the starter hides its messages behind a packed table that is empty
 * in this commit, so the job ends in ThinClientSessionStarter's own static initialiser, before the licence session.
 */
class ThinClientSessionStarterTest {
  private val connection = object : ClientConnection {
    override fun getSessionInfo() = object : ClientConnection.SessionInfo {
      override fun l() = true
      override fun K() = "session-1"
    }

    override fun getProductInfo() = i("XX", false, emptyList(), 0, "product", "1.0", "edition")
    override fun getProtocol() = error("not reached")
    override fun getServerCertificate() = null
  }

  @Test
  fun `running with a connection ends in the static initialiser of ThinClientSessionStarter`() {
    var ran = false
    val error = assertFailsWith<ExceptionInInitializerError> {
      runBlocking { ThinClientSessionStarter.runWithConnection(connection) { ran = true } }
    }
    val cause = assertIs<StringIndexOutOfBoundsException>(error.cause)
    assertTrue(cause.stackTrace.any { it.className == ThinClientSessionStarter::class.java.name && it.methodName == "<clinit>" })
    assertTrue(!ran)
  }
}
