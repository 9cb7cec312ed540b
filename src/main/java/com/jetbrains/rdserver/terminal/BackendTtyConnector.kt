/*
 * Wraps a TtyConnector and forwards every terminal call to it, while also publishing each chunk it
 * reads as UTF-8 bytes on the output signal. Its lifetime is nested in the project's lifetime.
 * Closing fires closed and then ends that lifetime, both done later on the application's event
 * queue.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.util.application
import com.intellij.util.io.toByteArray
import com.jediterm.core.util.TermSize
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import org.jetbrains.plugins.terminal.ProxyTtyConnector

internal open class BackendTtyConnector(project: Project, override val connector: TtyConnector) : ProxyTtyConnector {
  private val lifetimeDef = project.defineNestedLifetime()

  val shared   = Property(false)
  val output   = Signal<List<Byte>>()
  val closed   = Signal<Unit>()

  var sessionId: String? = null
    set(value) {
      // Swapping one non-null id for a different one is logged as an error but still applied;
      // setting null or the same id passes silently.
      if (field != null && value != null && field != value) {
        LOG.error("Terminal is already shared as $field, force reset session id to $value")
      }
      field = value
    }

  val lifetime: Lifetime = lifetimeDef.lifetime

  override fun getName() = connector.name
  override fun isConnected() = connector.isConnected
  override fun waitFor() = connector.waitFor()
  override fun ready() = connector.ready()
  override fun write(bytes: ByteArray)    = connector.write(bytes)
  override fun write(string: String)      = connector.write(string)
  override fun resize(termSize: TermSize) = connector.resize(termSize)

  override fun read(buf: CharArray, offset: Int, length: Int): Int {
    val read = connector.read(buf, offset, length)

    // A zero or negative result is returned unchanged and fires nothing.
    if (read > 0) {
      // Only the chars just read are encoded, so read=3 at offset 5 encodes indices 5 through 7.
      val bytes = Charsets.UTF_8.encode(buf.concatToString(offset, offset + read)).toByteArray()
      output.fire(bytes.toList())
    }
    return read
  }

  override fun close() {
    connector.close()
    application.invokeLater {
      // A second close, or a close after the project lifetime has ended, skips firing closed
      // again.
      if (lifetime.isNotAlive) return@invokeLater
      closed.fire()
      lifetimeDef.terminate()
    }
  }
}
