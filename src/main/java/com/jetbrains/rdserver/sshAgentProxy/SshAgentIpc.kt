package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local endpoint (socket or pipe, named by [key]) that SSH clients on the host connect to as their agent. */
interface SshAgentIpc : Closeable {
  /** One accepted connection of an SSH client. */
  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }

  val key: String

  val isOpen: Boolean

  /** The process of the client last accepted, when the endpoint can tell it. */
  val requesterProcessInfo: SshRequesterProcessInfo?

  fun open()

  /** Waits for the next client; throws a ClosedChannelException once the endpoint is closed. */
  fun accept(): Streams

  /** Removes what the endpoint left behind (its socket file). */
  fun cleanup()
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}
