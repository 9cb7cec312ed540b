/*
 * Tests BackendTtyConnector on its own: output reaches a session only while the connector is
 * shared, closing takes effect once, and a command waiting for approval is written only when
 * approved. Text read through connector.read goes out on the connector's output signal. An
 * OutputForwarder copies it into the RdTerminalSession's output, and the shared flag gates it.
 * CommandAccessCallback is called with the approval flag and writes the command's bytes to the
 * shell through the connector.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.codeWithMe.model.RdTerminalSessionOrigin
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.junit.jupiter.api.Test
import java.awt.EventQueue
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class TerminalSharingTest : PluginTest("<idea-plugin/>") {
  private val project = ProjectManager.getInstance().defaultProject

  @Test
  fun `a terminal's output reaches the session only while the terminal is shared`() {
    val connector = BackendTtyConnector(project, ScriptedShell("héllo", "scripted"))
    val session = RdTerminalSession(RdTerminalSessionOrigin.Host)
    val received = ArrayList<Byte>()
    val lifetime = LifetimeDefinition()
    session.output.advise(lifetime) { received.addAll(it) }
    // OutputForwarder handles each output event of the connector and passes it on to the session.
    connector.output.advise(lifetime, OutputForwarder(connector, session))

    val buf = CharArray(3)
    assertEquals(3, connector.read(buf, 0, 3))               // "hél", not shared yet
    assertTrue(received.isEmpty())

    connector.shared.set(true)
    // Three chars were asked for, but only two, "lo", were left of the five-char text.
    assertEquals(2, connector.read(buf, 0, 3))               // "lo"
    // é takes two bytes in UTF-8, but it was read before sharing, so only the bytes of "lo"
    // arrive.
    assertEquals("lo", String(received.toByteArray(), Charsets.UTF_8))
    lifetime.terminate()
  }

  @Test
  fun `closing the connector closes the process and ends the connector's lifetime once`() {
    val shell = ScriptedShell(name = "scripted")
    val connector = BackendTtyConnector(project, shell)
    var closedEvents = 0
    connector.closed.advise(LifetimeDefinition()) { closedEvents++ }
    connector.close()
    // The second close must change nothing, so exactly one closed event is expected.
    connector.close()
    // The check waits until the events already queued have run.
    EventQueue.invokeAndWait {}
    assertTrue(shell.closed)
    assertEquals(1, closedEvents)
    assertFalse(connector.lifetime.isAlive)
  }

  @Test
  fun `a command held for approval is sent only when approved`() {
    val shell = ScriptedShell(name = "scripted")
    val connector = BackendTtyConnector(project, shell)
    val widget = ShellTerminalWidget()
    // Denied: nothing reaches the shell.
    CommandAccessCallback(connector, "ls\r".toByteArray(), widget)(false, null)
    assertEquals(0, shell.written.size())
    CommandAccessCallback(connector, "ls\r".toByteArray(), widget)(true, null)
    // Approved: the bytes are written exactly as given, carriage return included.
    assertEquals("ls\r", shell.written.toString())
  }
}
