package com.jetbrains.rdserver.terminal

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** A guest's keystrokes in a terminal the host shares with it, as its terminal access allows. */
class TerminalHostTest {
  private val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
  private val project = ProjectManager.getInstance().defaultProject
  private val guest = ClientAppSessionImpl(ClientId("guest-terminal-test"), ClientKind.GUEST).also { ClientSessionsManager.addSession(it) }

  private class Shell : TtyConnector {
    val written = ByteArrayOutputStream()
    override fun read(buf: CharArray, offset: Int, length: Int) = -1
    override fun write(bytes: ByteArray) = written.writeBytes(bytes)
    override fun write(string: String) = written.writeBytes(string.toByteArray())
    override fun isConnected() = true
    override fun waitFor() = 0
    override fun ready() = false
    override fun getName() = "shell"
    override fun close() {}
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(guest)
    Disposer.dispose(app)
  }

  @Test
  fun `a guest types only as its terminal access allows`() {
    val shell = Shell()
    val connector = BackendTtyConnector(project, shell).apply { sessionId = "host#0"; shared.set(true) }
    val projectSession = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
    val host = BackendTerminalHost.getInstance(projectSession)
    host.bind(ShellTerminalWidget(), connector)
    assertTrue(host.isSessionBound("host#0"))
    val input = host.sessions["host#0"]!!.input

    input.fire("rm -rf x\r".toByteArray().toList())               // a guest starts read-only
    assertEquals("", shell.written.toString())

    val permissions = ClientPermissionManager.getInstance(guest)
    permissions.terminalAccess = TerminalAccessLevel.Request
    input.fire("ls".toByteArray().toList())                       // typing passes,
    input.fire("\r".toByteArray().toList())                       // a command waits for the host user, who is not there
    assertEquals("ls", shell.written.toString())

    permissions.terminalAccess = TerminalAccessLevel.FullAccess
    input.fire("\r".toByteArray().toList())
    assertEquals("ls\r", shell.written.toString())

    connector.shared.set(false)                                   // an unshared terminal takes no input
    input.fire("x".toByteArray().toList())
    assertEquals("ls\r", shell.written.toString())

    host.unbind(connector)
    assertFalse(host.isSessionBound("host#0"))
  }
}
