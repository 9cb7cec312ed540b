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
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TerminalInitialSyncTest {
  private val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
  private val project = ProjectManager.getInstance().defaultProject

  private class SilentConnector : TtyConnector {
    override fun read(buf: CharArray, offset: Int, length: Int) = -1
    override fun write(bytes: ByteArray) {}
    override fun write(string: String) {}
    override fun isConnected() = true
    override fun waitFor() = 0
    override fun ready() = false
    override fun getName() = "silent"
    override fun close() {}
  }

  @AfterEach
  fun tearDown() = Disposer.dispose(app)

  @Test
  fun `sharing a terminal sends its screen once and ends the initial sync`() {
    val connector = BackendTtyConnector(project, SilentConnector())
    val session = RdTerminalSession(RdTerminalSessionOrigin.Host)
    val lifetime = LifetimeDefinition()
    val initialSync = LifetimeDefinition()
    BackendTerminalHostBindClosure7(connector, initialSync.lifetime, session, ShellTerminalWidget(), lifetime, initialSync)(lifetime)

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
