package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.createApplication
import com.intellij.idea.runStarter
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.net.ServerSocket
import java.nio.file.Files
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

class StartTest {
  /**
   * The launcher's start: `remoteDevHost -p <port> -l 127.0.0.1 <folder>`. The starter's helper hides its strings
   * behind a packed table that is empty in this commit, so its static initialiser fails before the host listens.
   */
  @Test
  fun `the start ends in the static initialiser of UnattendedStarterUtil`() {
    val app = createApplication(unitTestMode = true)
    val folder = Files.createTempDirectory("start-test")
    val port = ServerSocket(0).use { it.localPort }
    try {
      val error = runCatching {
        runBlocking { runStarter(listOf("remoteDevHost", "-p", port.toString(), "-l", "127.0.0.1", folder.toString())) }
      }.exceptionOrNull()
      assertIs<ExceptionInInitializerError>(error)
      val cause = assertIs<StringIndexOutOfBoundsException>(error.cause)
      val frame = cause.stackTrace.first { it.className == UnattendedStarterUtil::class.java.name }
      assertEquals("unpackSegment", frame.methodName)
      assertTrue(cause.stackTrace.any { it.className == UnattendedStarterUtil::class.java.name && it.methodName == "<clinit>" })
    }
    finally {
      Disposer.dispose(app)
    }
  }
}
