/*
 * Checks that binding a host terminal session sends the screen as the session's initial state only
 * after the connector becomes shared, and that doing so ends the initial-sync lifetime. The bind
 * closure gets a scripted shell's connector, a fresh session, an outer lifetime and a separate
 * initial-sync definition. Switching the connector's shared flag from false to true drives the
 * test.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdTerminalSession
import com.jetbrains.codeWithMe.model.RdTerminalSessionOrigin
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TerminalInitialSyncTest : PluginTest("<idea-plugin/>") {
  private val project = ProjectManager.getInstance().defaultProject

  @Test
  fun `sharing a terminal sends its screen once and ends the initial sync`() {
    val connector = BackendTtyConnector(project, ScriptedShell(name = "silent"))
    val session = RdTerminalSession(RdTerminalSessionOrigin.Host)
    val lifetime = LifetimeDefinition()
    val initialSync = LifetimeDefinition()
    BackendTerminalHostBindClosure7(connector, initialSync.lifetime, session, ShellTerminalWidget(), lifetime, initialSync)(lifetime)

    // While the connector is unshared nothing is published, and the initial sync stays open.
    connector.shared.set(false)
    assertNull(session.initialState.value)
    assertTrue(initialSync.isAlive)

    connector.shared.set(true)
    val state = session.initialState.value!!
    assertEquals(24, state.screenLines.size)
    assertFalse(initialSync.isAlive)
    lifetime.terminate()
  }
}
