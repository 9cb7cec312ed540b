package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * An ssh-agent of the client's own, started on first use with a socket of its own, so that it holds only the
 * keys added here and not those of the user's agent. Its programs come from [agentDirectory].
 */
class IsolatedSshAgentConnector private constructor(
  private val askPassSupport: AskPassSupport,
  private val agentDirectory: () -> File,
) : Connector {
  /** The environment that ssh-add gets so that it asks for key passphrases the IDE's way rather than on a terminal. */
  class AskPassSupport(val environment: Map<String, String>)

  private var agent: Process? = null
  private var socket: Path? = null
  private var folder: Path? = null
  private val directory: File by lazy(agentDirectory)

  init {
    Runtime.getRuntime().addShutdownHook(Thread(::stop))
  }

  @Synchronized
  private fun ensureStarted(): Path {
    socket?.takeIf { agent?.isAlive == true }?.let { return it }
    stop()
    val folder = Files.createTempDirectory("isolated-ssh-agent")
    this.folder = folder
    val socketPath = folder.resolve("agent.sock")
    val process = ProcessBuilder(program("ssh-agent"), "-D", "-a", socketPath.toString())
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!Files.exists(socketPath)) {
      if (!process.isAlive || System.nanoTime() > deadline) {
        process.destroy()
        stop()
        throw IllegalStateException("ssh-agent did not start")
      }
      Thread.sleep(20)
    }
    agent = process
    socket = socketPath
    return socketPath
  }

  private fun program(name: String): String = File(directory, MsysSshAgentBinariesLocator.executableName(name)).path

  private fun sshAdd(vararg arguments: String) {
    val builder = ProcessBuilder(program("ssh-add"), *arguments).redirectErrorStream(true)
    builder.environment().putAll(askPassSupport.environment)
    builder.environment()["SSH_AUTH_SOCK"] = ensureStarted().toString()
    val process = builder.start()
    val output = process.inputStream.bufferedReader().readText()
    if (process.waitFor() != 0 && arguments.firstOrNull() != "-D") {
      throw IllegalStateException("ssh-add ${arguments.joinToString(" ")} failed: ${output.trim()}")
    }
  }

  /** Removes every key from the agent. */
  fun clearKeys() {
    sshAdd("-D")
  }

  /** Adds the private key in [keyFile] to the agent. */
  fun addSshKey(keyFile: File) {
    sshAdd(keyFile.absolutePath)
  }

  /** Stops the agent. */
  @Synchronized
  fun stop() {
    agent?.destroy()
    agent = null
    socket = null
    folder?.toFile()?.deleteRecursively()
    folder = null
  }

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = runCatching { ensureStarted() }.isSuccess

  /**
   * Sends the request in [buffer] (length included) to the agent and puts its reply (without the length) at the start of
   * the buffer, where [com.jcraft.jsch.agentproxy.AgentProxy] reads it. The bytes after the reply are zeroed, and the whole
   * buffer on failure, so that a short reply (SSH_AGENT_FAILURE) reads as an empty answer, never as the request's bytes.
   */
  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(ensureStarted()))
        val request = ByteBuffer.wrap(buffer.buffer, 0, buffer.length)
        while (request.hasRemaining()) channel.write(request)
        val length = readFully(channel, ByteBuffer.allocate(4)).getInt(0)
        if (length <= 0 || length > MAX_REPLY_LENGTH) throw IOException("bad agent reply length $length")
        buffer.rewind()
        buffer.checkFreeSize(length + 4)
        readFully(channel, ByteBuffer.wrap(buffer.buffer, 0, length))
        buffer.buffer.fill(0, length, length + 4)
      }
    }
    catch (e: Exception) {
      buffer.rewind()
      buffer.buffer.fill(0)
      throw AgentProxyException(e.message ?: e.toString())
    }
  }

  private fun readFully(channel: SocketChannel, target: ByteBuffer): ByteBuffer {
    while (target.hasRemaining()) {
      if (channel.read(target) < 0) throw IOException("the agent closed the connection")
    }
    return target
  }

  companion object {
    private const val MAX_REPLY_LENGTH = 256 * 1024

    /** The IDE has no passphrase prompt for ssh-add here: it never asks, so keys with a passphrase fail to load. */
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "never"))

    fun createConnector(askPassSupport: AskPassSupport, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassSupport, agentDirectory)
  }
}
