/*
 * Starts SshAgentForwarder over a stub SshAgentConnection and talks to its Unix domain socket with
 * length-framed messages. The stub offers one identity and signs only for that key's blob. It
 * records every sign request in signed, so the test can see what the forwarder passed on. Ending
 * the lifetime must stop the forwarder and delete the socket file. A socket path under a regular
 * file must make start throw rather than hang. Both tests are skipped on systems other than Unix.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse

/** An SSH client on the host asks the forwarded agent for keys and signatures; the client's agent answers. */
class SshAgentForwarderTest {
  private val signed = ArrayList<SignRequestArg>()

  private val clientAgent = object : SshAgentConnection {
    override fun requestIdentities(arg: RequestIdentitiesArg) = listOf(SshKeyIdentity("key-1".toByteArray(), "me@laptop".toByteArray()))
    override fun sign(arg: SignRequestArg): SignRequestResult {
      signed.add(arg)
      // Any blob other than "key-1" gets a failure result, which the last sign request below
      // relies on.
      return if (arg.keyBlob.decodeToString() == "key-1") SuccessSignRequestResult("sig".toByteArray()) else FailureSignRequestResult()
    }
  }

  /**
   * Builds a message body of one code byte followed by whatever body writes. The outer frame
   * length is added by ask.
   */
  private fun message(code: Int, body: DataOutputStream.() -> Unit = {}): ByteArray =
    ByteArrayOutputStream().also { DataOutputStream(it).apply { writeByte(code); body() } }.toByteArray()

  @Test
  fun `identities and signatures come from the client's agent, and ending the session closes the socket`() {
    assumeTrue(com.intellij.openapi.util.SystemInfoRt.isUnix)
    val lifetime = LifetimeDefinition()
    val forwarder = SshAgentForwarder(lifetime, clientAgent, null)
    runBlocking { forwarder.start() }

    SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
      channel.connect(UnixDomainSocketAddress.of(forwarder.ipcKey))
      val out = DataOutputStream(Channels.newOutputStream(channel))
      val input = DataInputStream(Channels.newInputStream(channel))
      // Each message goes out as a big-endian int length followed by the bytes. The reply is read
      // the same way, and its body is returned as a stream for the assertions.
      fun ask(bytes: ByteArray): DataInputStream {
        out.writeInt(bytes.size); out.write(bytes); out.flush()
        return DataInputStream(input.readNBytes(input.readInt()).inputStream())
      }

      // The reply must carry code 12, a count of 1, then the key blob and the comment, each
      // preceded by its int length.
      ask(message(11)).apply {                                   // request identities
        assertEquals(12, readByte().toInt())
        assertEquals(1, readInt())
        assertEquals("key-1", readNBytes(readInt()).decodeToString())
        assertEquals("me@laptop", readNBytes(readInt()).decodeToString())
      }
      // The request carries the blob "key-1" (length 5), the data "data" (length 4) and the flags
      // 2. The reply code 14 carries "sig" with its length.
      ask(message(13) { writeInt(5); write("key-1".toByteArray()); writeInt(4); write("data".toByteArray()); writeInt(2) }).apply {
        assertEquals(14, readByte().toInt())
        assertContentEquals("sig".toByteArray(), readNBytes(readInt()))
      }
      // The int 2 written above reaches the stub as the unsigned flags 2u, and at this point
      // exactly one request has been signed.
      assertEquals(2u, signed.single().flags)
      // The blob "other" (length 5), with empty data and zero flags, makes the stub return a
      // failure.
      ask(message(13) { writeInt(5); write("other".toByteArray()); writeInt(0); writeInt(0) }).apply {
        assertEquals(5, readByte().toInt())                      // the client's agent refused
      }
    }

    // Terminating the lifetime ends the forwarder, and waitFor gives it five seconds to stop.
    lifetime.terminate()
    forwarder.waitFor(5000)
    assertFalse(forwarder.isAlive)
    // ipcKey is the socket's file path, which must be gone once the forwarder stops.
    assertFalse(Files.exists(Path.of(forwarder.ipcKey)))
  }

  @Test
  fun `start fails instead of waiting forever when the agent socket cannot be made`() {
    assumeTrue(com.intellij.openapi.util.SystemInfoRt.isUnix)
    val file = Files.createTempFile("not-a-folder", "")                // the socket's folder is a file
    // The explicit socket path lies inside a regular file, so no socket can be created there.
    val forwarder = SshAgentForwarder(LifetimeDefinition(), clientAgent, file.resolve("agent.sock").toString())
    // assertTimeoutPreemptively aborts after ten seconds, so a start that waits forever fails the
    // test instead of hanging it. The IOException itself must come out of start.
    assertFailsWith<IOException> { assertTimeoutPreemptively(Duration.ofSeconds(10)) { runBlocking { forwarder.start() } } }
    Files.delete(file)
  }
}
