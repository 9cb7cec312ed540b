package com.jetbrains.rdserver.terminal

import com.jediterm.terminal.TtyConnector
import java.io.ByteArrayOutputStream

/** A shell for the terminal tests: it answers with the text it is given, keeps what is written to it, and is connected until closed. */
internal class ScriptedShell(private var pending: String = "", private val name: String = "shell") : TtyConnector {
  val written = ByteArrayOutputStream()
  var closed = false
  override fun read(buf: CharArray, offset: Int, length: Int): Int {
    if (pending.isEmpty()) return -1
    val n = minOf(length, pending.length)
    pending.toCharArray(buf, offset, 0, n)
    pending = pending.substring(n)
    return n
  }
  override fun write(bytes: ByteArray) = written.writeBytes(bytes)
  override fun write(string: String) = written.writeBytes(string.toByteArray())
  override fun isConnected() = !closed
  override fun waitFor() = 0
  override fun ready() = pending.isNotEmpty()
  override fun getName() = name
  override fun close() { closed = true }
}
