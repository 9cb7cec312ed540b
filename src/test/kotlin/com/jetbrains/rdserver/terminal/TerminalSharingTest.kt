package com.jetbrains.rdserver.terminal

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.jediterm.terminal.TtyConnector
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.codeWithMe.model.RdTerminalSessionOrigin
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.awt.EventQueue
import java.io.ByteArrayOutputStream
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class TerminalSharingTest {
  private val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
  private val project = ProjectManager.getInstance().defaultProject

  /** A shell that answers with the text it is given and keeps what is written to it. */
  private class ScriptedConnector(private var pending: String) : TtyConnector {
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
    override fun getName() = "scripted"
    override fun close() { closed = true }
  }

  @AfterEach
  fun tearDown() = Disposer.dispose(app)

  @Test
  fun `a terminal's output reaches the session only while the terminal is shared`() {
    val connector = BackendTtyConnector(project, ScriptedConnector("héllo"))
    val session = RdTerminalSession(RdTerminalSessionOrigin.Host)
    val received = ArrayList<Byte>()
    val lifetime = LifetimeDefinition()
    session.output.advise(lifetime) { received.addAll(it) }
    connector.output.advise(lifetime, OutputForwarder(connector, session))

    val buf = CharArray(3)
    assertEquals(3, connector.read(buf, 0, 3))               // "hél", not shared yet
    assertTrue(received.isEmpty())

    connector.shared.set(true)
    assertEquals(2, connector.read(buf, 0, 3))               // "lo"
    assertEquals("lo", String(received.toByteArray(), Charsets.UTF_8))
    lifetime.terminate()
  }

  @Test
  fun `closing the connector closes the process and ends the connector's lifetime once`() {
    val shell = ScriptedConnector("")
    val connector = BackendTtyConnector(project, shell)
    var closedEvents = 0
    connector.closed.advise(LifetimeDefinition()) { closedEvents++ }
    connector.close()
    connector.close()
    EventQueue.invokeAndWait {}
    assertTrue(shell.closed)
    assertEquals(1, closedEvents)
    assertFalse(connector.lifetime.isAlive)
  }

  @Test
  fun `a command held for approval is sent only when approved`() {
    val shell = ScriptedConnector("")
    val connector = BackendTtyConnector(project, shell)
    val widget = ShellTerminalWidget()
    CommandAccessCallback(connector, "ls\r".toByteArray(), widget)(false, null)
    assertEquals(0, shell.written.size())
    CommandAccessCallback(connector, "ls\r".toByteArray(), widget)(true, null)
    assertEquals("ls\r", shell.written.toString())
  }
}
