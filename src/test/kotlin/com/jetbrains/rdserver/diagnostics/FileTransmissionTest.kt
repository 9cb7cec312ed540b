/*
 * Exercises FileTransmissionService over a connected protocol pair. The host sends a file through
 * its fileTransmissionModel and the client receives it into a target file, and each side returns a
 * future. One test checks that a file spanning several chunks arrives byte for byte and that the
 * host drops the transfer's session afterwards. The other shrinks the source after sending has
 * started and expects both futures to fail. A shared lifetime owns the protocols and is ended
 * after each test.
 */
package com.jetbrains.rdserver.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.protocolPair
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.test.assertContentEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse

/** Logs travel between host and client as a file transfer: chunk by chunk, each answered by the receiver. */
class FileTransmissionTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    // Ending the lifetime tears down both protocols of the test that just ran.
    lifetime.terminate()
  }

  @Test
  fun `a file sent in several chunks arrives whole and the transfer is then removed`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    // Two full chunks plus 123 bytes forces a third, partial chunk. The fixed seed 7 gives the
    // same content on every run.
    val content = Random(7).nextBytes(FileTransmissionService.CHUNK_SIZE * 2 + 123)
    val source = File.createTempFile("logs", ".zip").apply { deleteOnExit(); writeBytes(content) }
    val target = File.createTempFile("received", ".zip").apply { deleteOnExit() }
    // The request, with its random UUID, keys the transfer. The same instance is given to both
    // sides and later looked up in the host's sessions.
    val request = FileTransmissionRequest("logs.zip", UUID.randomUUID())

    // Here the receiver starts before the sender, while the second test starts the sender first.
    val received = FileTransmissionService.receiveFile(clientProtocol.fileTransmissionModel, request, target)
    val sent = FileTransmissionService.sendFile(hostProtocol.fileTransmissionModel, source, request)

    // get waits up to 10 seconds, and a failed transfer surfaces here as an exception instead of a
    // wrong result.
    assertContentEquals(content, received.get(10, TimeUnit.SECONDS).readBytes())
    sent.get(10, TimeUnit.SECONDS)
    // Once sending has completed, the request is no longer among the host model's sessions.
    assertFalse(request in hostProtocol.fileTransmissionModel.sessions)
  }

  @Test
  fun `a file that shrinks before it is read fails the transfer on the receiving side too`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    // The source starts at exactly two chunks of zero bytes.
    val source = File.createTempFile("logs", ".zip").apply { deleteOnExit(); writeBytes(ByteArray(FileTransmissionService.CHUNK_SIZE * 2)) }
    val target = File.createTempFile("received", ".zip").apply { deleteOnExit() }
    val request = FileTransmissionRequest("logs.zip", UUID.randomUUID())

    val clientModel = clientProtocol.fileTransmissionModel

    val sent = FileTransmissionService.sendFile(hostProtocol.fileTransmissionModel, source, request)
    // Shrinks the source to 10 bytes, below the size it had when sendFile was called.
    source.writeBytes(ByteArray(10))
    val received = FileTransmissionService.receiveFile(clientModel, request, target)

    // Both futures fail, and get wraps each failure in ExecutionException.
    assertFailsWith<ExecutionException> { sent.get(10, TimeUnit.SECONDS) }
    assertFailsWith<ExecutionException> { received.get(10, TimeUnit.SECONDS) }
  }
}
