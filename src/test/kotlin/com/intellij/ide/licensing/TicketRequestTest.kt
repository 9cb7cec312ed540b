package com.intellij.ide.licensing

import com.intellij.util.net.ssl.CertificateManager
import com.jetbrains.ls.standin.RefusingLicenseServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import kotlin.test.fail

/**
 * A ticket request against the refusing licence server stand-in. RemoteTicketClient hides its
 * strings in a packed table that this commit leaves empty, so the request ends in the client's
 * own static initialiser, before anything is sent: no ticket is obtained and the server sees nothing.
 */
class TicketRequestTest {
  private val checker = object : LicenseChecker() {
    override fun getIdentifier(key: Long) = "ticket-request-test"
  }

  @Test
  fun `a ticket request ends in the client's own failure and reaches no server`() {
    RefusingLicenseServer.start().use { server ->
      val failure = try {
        RemoteTicketClient(checker, 0L, LicenseSession())
        fail("a ticket client was created without its string table")
      }
      catch (e: LinkageError) {
        e
      }
      assertHiddenTableFailure(failure)
      assertEquals(0, server.requestCount, "the request must not reach any server")
    }
  }

  @Test
  fun `the licence client's trust comes from the platform's certificates`() {
    val source = SslTrustManagerProvider()
    assertEquals(CertificateManager.DEFAULT_PATH, source.certificatesPath)
    assertNotNull(source.getTrustManager(0L))
    // the packed text of this file is empty in this commit
    assertEquals("", source.getDecodedString(0L))
  }
}

/** The first commit's own failure: a class whose packed string table is empty can't be initialised. */
internal fun assertHiddenTableFailure(failure: Throwable) {
  when (failure) {
    is ExceptionInInitializerError -> assertIs<StringIndexOutOfBoundsException>(failure.cause)
    is NoClassDefFoundError -> assertTrue("ExceptionInInitializerError" in failure.toString() + failure.cause, failure.toString())
    else -> fail("unexpected failure: $failure")
  }
}
