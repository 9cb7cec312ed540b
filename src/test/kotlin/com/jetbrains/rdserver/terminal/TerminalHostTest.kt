/*
 * Puts a ScriptedShell behind a BackendTtyConnector in the default project and binds it to the
 * guest's BackendTerminalHost under session id "host#0". It then fires bytes into that session's
 * input as the guest's client would. What the shell records in written shows which bytes got
 * through under each TerminalAccessLevel and sharing state. The second test runs the host's
 * handler for a terminal that the guest opens, and reads what the session sends back.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.codeWithMe.model.RdTerminalSessionOrigin
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** A guest's keystrokes in a terminal the host shares with it, as its terminal access allows. */
class TerminalHostTest : PluginTest("<idea-plugin/>") {
  private val project = ProjectManager.getInstance().defaultProject
  /**
   * Each test instance joins its own guest, and both the host lookup and the handler call use that
   * guest's project session.
   */
  private val guest = joinClient(lifetime, null, "guest-terminal-test")

  @Test
  fun `a guest types only as its terminal access allows`() {
    val shell = ScriptedShell()
    // The connector has to be shared for any guest input to pass, as the step that unshares it
    // shows.
    val connector = BackendTtyConnector(project, shell).apply { sessionId = "host#0"; shared.set(true) }
    val projectSession = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
    val host = BackendTerminalHost.getInstance(projectSession)
    host.bind(ShellTerminalWidget(), connector)
    assertTrue(host.isSessionBound("host#0"))
    // input is the signal through which the client's keystrokes arrive as lists of bytes.
    val input = host.sessions["host#0"]!!.input

    input.fire("rm -rf x\r".toByteArray().toList())               // a guest starts read-only
    assertEquals("", shell.written.toString())

    val permissions = ClientPermissionManager.getInstance(guest)
    permissions.terminalAccess = TerminalAccessLevel.Request
    input.fire("ls".toByteArray().toList())                       // typing passes,
    input.fire("\r".toByteArray().toList())                       // a command waits for the host user, who is not there
    // Only "ls" reached the shell, and the carriage return was held back.
    assertEquals("ls", shell.written.toString())

    permissions.terminalAccess = TerminalAccessLevel.FullAccess
    input.fire("\r".toByteArray().toList())
    // Under FullAccess the new carriage return goes through. The result "ls\r" holds a single
    // return, so the one held back earlier was not replayed.
    assertEquals("ls\r", shell.written.toString())

    connector.shared.set(false)                                   // an unshared terminal takes no input
    input.fire("x".toByteArray().toList())
    assertEquals("ls\r", shell.written.toString())

    host.unbind(connector)
    // Once unbound, the host no longer knows "host#0".
    assertFalse(host.isSessionBound("host#0"))
  }

  @Test
  fun `a read-only guest opening a terminal gets the denial text and nothing after it`() {
    // The session is marked as opened by the client, which is the case this handler answers with a
    // denial text.
    val session = RdTerminalSession(RdTerminalSessionOrigin.Client)
    val received = ArrayList<Byte>()
    session.output.advise(lifetime) { received.addAll(it) }
    val projectSession = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
    // The handler is called directly with the test lifetime and a client-side session id. The
    // guest still has its starting access.
    BackendTerminalHostMyProtocolListenerExtensionCreatedClosure(projectSession)(lifetime, "guest#0", session)
    // The output is exactly the denial line framed by CR LF pairs, so nothing else was sent after
    // it.
    assertEquals("\r\nAccess to this terminal is denied.\r\n", String(received.toByteArray()))
  }
}
