package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.session.CodeWithMeSessionListener
import com.intellij.cwm.plugin.session.JoinLinkData
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.platform.codeWithMe.SessionEndReason
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.TerminalToolWindowManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** When the project's shared session ends, none of its terminals stays shared. */
class TerminalJoinLinkLifecycleListenerTest {
  private val app = ApplicationImpl(PluginDescriptor.load("""<idea-plugin><projectListeners>
    <listener class="com.jetbrains.rdserver.terminal.TerminalJoinLinkLifecycleListener" topic="com.intellij.cwm.plugin.session.CodeWithMeSessionListener"/>
  </projectListeners></idea-plugin>""".byteInputStream(), javaClass.classLoader), unitTestMode = true)
  private val project = ProjectManager.getInstance().defaultProject

  private class IdleShell : TtyConnector {
    override fun read(buf: CharArray, offset: Int, length: Int): Int = -1
    override fun write(bytes: ByteArray) {}
    override fun write(string: String) {}
    override fun isConnected() = true
    override fun waitFor() = 0
    override fun ready() = false
    override fun getName() = "shell"
    override fun close() {}
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(app)
  }

  @Test
  fun `the end of the shared session stops sharing every terminal`() {
    UserManager.getInstance(project).hasGuests.set(true)
    val connectors = List(2) { BackendTtyConnector(project, IdleShell()) }
    for ((i, connector) in connectors.withIndex()) {
      val widget = ShellTerminalWidget().apply { ttyConnector = connector }
      TerminalToolWindowManager.getInstance(project).addNewTab(widget.asNewWidget(), "Local $i")
      BackendTerminalManager.getInstance(project).shareTerminal(widget.asNewWidget(), "host#end$i")
    }
    assertTrue(connectors.all { it.shared.value })

    project.messageBus.syncPublisher(CodeWithMeSessionListener.TOPIC).sessionEnded(SessionEndReason.STOPPED, JoinLinkData("tcp://127.0.0.1:5990#id"))

    assertFalse(connectors.any { it.shared.value })
  }
}
