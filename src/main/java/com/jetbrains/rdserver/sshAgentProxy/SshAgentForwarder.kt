/*
 * Exposes a local SSH agent endpoint, a Unix domain socket or a Windows named pipe chosen by OS,
 * and relays each request to a remote agent connection. start() launches a daemon thread that
 * opens the IPC, signals readiness through a deferred, then accepts connections one after another.
 * Each connection is read as length-prefixed frames, and each frame is decoded by its message code
 * and answered with a length-prefixed reply. close() or lifetime termination closes the IPC, which
 * ends the accept loop, and the thread's finally block then closes and cleans up the IPC.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly

class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {
  /**
   * Ties shutdown to the lifetime. Errors from close() are logged rather than thrown out of the
   * termination callback.
   */
  init {
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * Created unstarted so that start() controls when forwarding begins. Anything escaping
   * startForwarding is logged here, so the thread never dies with an uncaught exception.
   */
  private val forwardingThread = thread(isDaemon = true, start = false, name = "SshAgentForwarder") {
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      logger.error("SshAgentForwarder:failed to start forwarding", e)
    }
  }

  /**
   * The requested key is reused only if no IPC already exists under it, otherwise a fresh key is
   * generated. Being lazy, the value is computed once and stays fixed for agentIpc.
   */
  val ipcKey: String by lazy {
    val current = ipcKeyToReuse
    if (current != null && !ipcFactory.exists(current)) {
      current
    }
    else {
      ipcFactory.generateKey()
    }
  }

  /**
   * Created on first access, which is normally open() in startForwarding but can also be close()
   * or the test getter.
   */
  private val agentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  /**
   * Completed once open() succeeds, or completed exceptionally if opening or the loop fails, so
   * that start() either returns or rethrows.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  companion object {
    private val logger: Logger = Logger.getInstance(SshAgentForwarder::class.java)
    // Chosen once when the class is loaded. On an OS that is neither Unix nor Windows, error()
    // throws during class initialisation, so no forwarder can be created.
    val ipcFactory : SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> {
        UnixDomainSocketAgentIpcFactory()
      }
      SystemInfoRt.isWindows -> {
        WindowsNamedPipeSshAgentIpcFactory()
      }
      else -> {
        error("Unsupported OS for SSH agent")
      }
    }
  }

  @TestOnly
  fun getSshAgentIpc() = agentIpc

  private fun startForwarding() {
    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info("SshAgentForwarder.start:RemoteAgent is opened, accepting incoming connections to open...")
      while (lifetime.isAlive) { //wait for connections and process them
        if (!agentIpc.isOpen) break //accept stopped blocking because the Agent is closing
        try {
          agentIpc.accept().use { streams ->
            logger.info("SshAgentForwarder:accepted incoming connection to open")
            try {
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              // Rethrown so the outer catch below ends the accept loop. Any other failure only
              // drops this connection, and the loop goes on accepting.
              throw e
            }
            catch (e: Throwable) {
              logger.error("SshAgentForwarder:failed to process accepted IPC", e)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info("SshAgentForwarder:closed channel to SSH agent IPC ${agentIpc.key} : ${e.message}")
          break
        }
      }
    }
    catch (e: IOException) {
      // If agentStarted was already completed after a successful open, completeExceptionally has
      // no effect, and only the log records the failure.
      logger.error("SshAgentForwarder.start: failed to open server:", e)
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error("SshAgentForwarder.start:failed:", e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Runs on every exit path, including a normal loop end after close(), so the IPC is always
      // closed and then cleaned up.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error("SshAgentForwarder:failed to close IPC:", e)
      }
      logger.trace("SshAgentForwarder.start:closed SSH agent IPC on ${agentIpc.key}")
      try {
        agentIpc.cleanup()
      }
      catch (e: Throwable) {
        logger.warn("SshAgentForwarder:failed to cleanup server: " + e.message)
      }
    }
  }

  /**
   * Each frame is a 4-byte big-endian length followed by that many bytes. For example, 00 00 00 01
   * 0B is a 1-byte message with code 0x0B. A short frame at EOF gives fewer bytes, and parsing it
   * then raises EOFException, which ends the connection.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    DataInputStream(streams.inputStream).use { incomingMessagesStream ->
      DataOutputStream(streams.outputStream).use { responseStream ->
        try {
          while (true) {
            //messages are framed - first 4 bytes show remaining stream length
            val length = incomingMessagesStream.readInt()
            if (logger.isTraceEnabled) {
              logger.trace("SshAgentForwarder: read single message block of $length bytes")
            }
            val messageBytes = incomingMessagesStream.readNBytes(length)
            DataInputStream(ByteArrayInputStream(messageBytes)).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, responseStream)
            }
          }
        }
        catch (_: EOFException) {
          logger.info("SshAgentForwarder: EOF reached")
        }
        catch (e: ClosedChannelException) {
          logger.info("SshAgentForwarder: closed pipe")
          throw e
        }
        catch (e: Throwable) {
          logger.error("SshAgentForwarder: failed to read bytes from pipe", e)
        }
      }
    }
  }

  /**
   * Reads incoming message from [incomingMessageStream] and writes answer to [dataOutputStream]
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    // The reply is buffered first so that its length can be written before its body.
    val responseBytesStream = ByteArrayOutputStream()
    val responseStream = DataOutputStream(responseBytesStream)

    val messageCode = incomingMessageStream.readByte()
    when (messageCode) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder: parsing Extension message")
        }
        // The payload is read as modified UTF with a 2-byte length prefix and is only logged.
        // Extensions are always answered with a failure code.
        val extensionMessage = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder: message = $extensionMessage")
        }
        responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder: parsing RequestIdentities message")
        }
        // A failing remote call is turned into an empty list, so the client still gets an
        // identities answer with a count of 0.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(
            RequestIdentitiesArg(agentIpc.requesterProcessInfo),
          )
        }
        catch (e: Throwable) {
          logger.warn("SshAgentForwarder: error calling request identities:", e)
          listOf()
        }

        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder: returning identities")
        }


        // Reply layout: code byte, identity count, then for each identity a length-prefixed key ID
        // and a length-prefixed public key.
        responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        responseStream.writeInt(identities.size)
        for ((publicKeyID, publicKey) in identities) {
          responseStream.writeInt(publicKeyID.size)
          responseStream.write(publicKeyID)
          responseStream.writeInt(publicKey.size)
          responseStream.write(publicKey)
        }
      }
      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder: parsing SignRequest message")
        }
        // Request layout: length-prefixed key ID, length-prefixed data to sign, then a 4-byte
        // flags word passed on as unsigned.
        val publicKeyIDLength = incomingMessageStream.readInt()
        val publicKeyID = incomingMessageStream.readNBytes(publicKeyIDLength)
        val dataLength = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(dataLength)
        val flags = incomingMessageStream.readInt()
        // Unlike requestIdentities, exceptions here are not caught locally. They reach
        // processAcceptedIPC, which logs them and stops reading that connection without replying.
        val signatureResult = sshRemoteAgentProxy.sign(
          SignRequestArg(publicKeyID, data, flags.toUInt(), agentIpc.requesterProcessInfo, null)
        )
        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder: sign() response received")
        }
        when (signatureResult) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace("SshAgentForwarder: success sign received")
            }
            responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            responseStream.writeInt(signatureResult.signature.size)
            responseStream.write(signatureResult.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace("SshAgentForwarder: failure sign received")
            }
            responseStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        // No bytes are written for an unknown code, so the client receives a frame of length 0.
        if (logger.isTraceEnabled) {
          logger.trace("SshAgentForwarder:unsupported message code $messageCode, ignoring")
        }
      }
    }
    // For example, a failure reply is a single code byte, so the output is the int 1 followed by
    // that byte.
    val bytes = responseBytesStream.toByteArray()
    dataOutputStream.writeInt(bytes.size)
    dataOutputStream.write(bytes)
  }

  suspend fun start() {
    // Fails with IllegalArgumentException while forwarding is running. After the thread has
    // finished, Thread.start itself refuses a restart.
    require(!forwardingThread.isAlive)
    forwardingThread.start()
    // Suspends until open() has succeeded, or rethrows its failure.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Blocks up to timeoutMs; as with Thread.join, 0 means wait without limit.
    forwardingThread.join(timeoutMs)
  }

  val isAlive: Boolean get() {
    return forwardingThread.isAlive
  }

  /**
   * Closing the IPC makes accept stop blocking, so the forwarding loop exits and its finally block
   * cleans up.
   */
  @Throws(IOException::class)
  fun close() {
    agentIpc.close() //will cause stop
  }

}
