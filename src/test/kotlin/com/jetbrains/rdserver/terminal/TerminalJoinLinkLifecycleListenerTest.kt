/*
 * Checks that the project listener registered in this test's descriptor for
 * CodeWithMeSessionListener stops sharing every terminal when the shared session ends. Two
 * terminals are opened as tabs and shared under separate session ids. A sessionEnded event is then
 * published on the project's message bus. Afterwards no connector may still have its shared flag
 * set.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.session.CodeWithMeSessionListener
import com.intellij.cwm.plugin.session.JoinLinkData
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.platform.codeWithMe.SessionEndReason
import com.jetbrains.rdserver.PluginTest
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.TerminalToolWindowManager
import org.junit.jupiter.api.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** When the project's shared session ends, none of its terminals stays shared. */
class TerminalJoinLinkLifecycleListenerTest : PluginTest("""<idea-plugin><projectListeners>
    <listener class="com.jetbrains.rdserver.terminal.TerminalJoinLinkLifecycleListener" topic="com.intellij.cwm.plugin.session.CodeWithMeSessionListener"/>
  </projectListeners></idea-plugin>""") {
  private val project = ProjectManager.getInstance().defaultProject

  @Test
  fun `the end of the shared session stops sharing every terminal`() {
    // Guests are marked present, so the terminals are shared in the same setting as in a live
    // session.
    UserManager.getInstance(project).hasGuests.set(true)
    val connectors = List(2) { BackendTtyConnector(project, ScriptedShell()) }
    for ((i, connector) in connectors.withIndex()) {
      val widget = ShellTerminalWidget().apply { ttyConnector = connector }
      TerminalToolWindowManager.getInstance(project).addNewTab(widget.asNewWidget(), "Local $i")
      // The index makes each session id distinct, so each terminal is shared under its own id.
      BackendTerminalManager.getInstance(project).shareTerminal(widget.asNewWidget(), "host#end$i")
    }
    assertTrue(connectors.all { it.shared.value })

    // syncPublisher delivers the event to the listener in the publishing thread, so the check
    // below can run at once.
    project.messageBus.syncPublisher(CodeWithMeSessionListener.TOPIC).sessionEnded(SessionEndReason.STOPPED, JoinLinkData("tcp://127.0.0.1:5990#id"))

    assertFalse(connectors.any { it.shared.value })
  }
}
