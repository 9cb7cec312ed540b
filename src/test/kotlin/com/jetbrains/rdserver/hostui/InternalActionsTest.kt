/*
 * Drives registered internal actions through ActionManager inside the host UI test application and
 * checks what each one changes. Two tests tie the current client session to one end of a loopback
 * socket and treat end of stream on the other end as proof that the session closed its wire.
 * Internal mode is a system property that a test may set, so the after-each hook clears it before
 * the next test runs.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.platform.split.connection.core.state.ConnectionDropState
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelListener
import com.intellij.util.application
import com.jetbrains.rdclient.client.bindWireTransport
import com.jetbrains.rdclient.client.isConnected
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.thinclient.actions.connection.GuestDropConnectionForShortTimeInternalAction
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.io.path.createTempDirectory
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class InternalActionsTest : PluginTest(::hostUiApplication) {
  @AfterEach
  fun clearInternalMode() {
    System.clearProperty("idea.is.internal")
  }

  /**
   * Returns the action together with an event for it. Callers can then run update and
   * actionPerformed on the same event and read its presentation afterwards.
   */
  private fun event(actionId: String, data: DataContext = DataContext.EMPTY_CONTEXT): Pair<com.intellij.openapi.actionSystem.AnAction, AnActionEvent> {
    // The !! makes an action id with no registration fail the test here, rather than at a later
    // call.
    val action = ActionManager.getInstance().getAction(actionId)!!
    return action to AnActionEvent.createFromAnAction(action, null, "test", data)
  }

  /** A client session whose wire is a real local socket; returns the host's end. */
  private fun connectLocalSession(server: ServerSocket): Socket {
    // The client socket connects first, on the calling thread. accept then picks up that queued
    // connection, so the test needs no second thread.
    val client = Socket(InetAddress.getLoopbackAddress(), server.localPort)
    val hostEnd = server.accept()
    // Only the client end is bound to the session. The host end is returned so the test can see
    // when the session closes the wire.
    ClientSessionsUtil.getCurrentSession(application).bindWireTransport(client)
    return hostEnd
  }

  @Test
  fun `drop connection closes the session's wire and is shown only in internal mode while connected`() {
    // Port 0 lets the OS pick a free port, and a backlog of 1 is enough for the one connection.
    // use closes the server socket even when an assertion fails.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val hostEnd = connectLocalSession(server)
      val (action, e) = event("GuestDropConnectionInternalAction")
      // A live connection alone is not enough: without idea.is.internal set, update must hide the
      // action.
      action.update(e)
      assertFalse(e.presentation.isVisible, "hidden outside internal mode")

      System.setProperty("idea.is.internal", "true")
      action.update(e)
      assertTrue(e.presentation.isVisible)

      // Performing the action has two effects. It flips the session's isConnected to false, and it
      // closes the socket, so read on the host end returns -1 instead of blocking.
      action.actionPerformed(e)
      assertFalse(ClientSessionsUtil.getCurrentSession(application).isConnected.value)
      assertEquals(-1, hostEnd.getInputStream().read(), "the host sees the wire closed")
      // Running update again after the drop shows that visibility also needs a connection, not
      // only internal mode.
      action.update(e)
      assertFalse(e.presentation.isVisible, "nothing left to drop")
    }
  }

  @Test
  fun `dropping for a short time keeps reconnection disabled for that time only`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val hostEnd = connectLocalSession(server)
      // The duration is set directly, without going through update. At 300 ms it is short enough
      // for the polling loop below to see the flag clear.
      GuestDropConnectionForShortTimeInternalAction.disableConnectionForSpecifiedDuration(300.milliseconds)
      assertEquals(-1, hostEnd.getInputStream().read())
      assertTrue(ConnectionDropState.isConnectionDisabled())
      // The loop polls every 20 ms for up to 5 s rather than sleeping exactly 300 ms, so a slow
      // machine does not fail the test. The final assert fails only if the flag never clears.
      val deadline = System.currentTimeMillis() + 5000
      while (ConnectionDropState.isConnectionDisabled() && System.currentTimeMillis() < deadline) Thread.sleep(20)
      assertFalse(ConnectionDropState.isConnectionDisabled())
    }
  }

  @Test
  fun `reloading client tool windows tells the project's listeners`() {
    // A real project with its own message bus, rooted in a fresh temporary directory.
    val project = ProjectImpl(createTempDirectory("hostui"), app.descriptor)
    var changes = 0
    project.messageBus.connect().subscribe(ToolWindowViewModelListener.TOPIC, object : ToolWindowViewModelListener {
      override fun toolWindowsChanged() { changes++ }
    })
    // The data context answers only the project key. The action sees this project, and null for
    // every other key.
    val (action, e) = event("ReloadAllClientToolWindows") { if (CommonDataKeys.PROJECT.`is`(it)) project else null }
    action.actionPerformed(e)
    assertEquals(1, changes)
    // An event over the empty context gives the same action no project, so the counter must stay
    // at 1.
    val (_, noProject) = event("ReloadAllClientToolWindows")
    action.actionPerformed(noProject)
    assertEquals(1, changes, "nothing happens without a project")
  }

  @Test
  fun `dumping remote editors writes the project's open files into a file under the log folder`() {
    val dir = createTempDirectory("hostui")
    // Pointing the log path into the temporary directory lets the test find the dump under
    // log/dumps. The finally block clears the property again.
    System.setProperty("idea.log.path", dir.resolve("log").toString())
    try {
      val project = ProjectImpl(dir, app.descriptor)
      val file = dir.resolve("Main.kt").toFile().apply { writeText("fun main() {}\n") }
      // Passing false opens the file without focusing its editor.
      FileEditorManager.getInstance(project).openFile(LocalFileSystem.getInstance().findFileByIoFile(file)!!, false)
      val (action, e) = event("DumpEditorsAction") { if (CommonDataKeys.PROJECT.`is`(it)) project else null }
      action.actionPerformed(e)
      // single() fails unless exactly one dump file was written.
      val dump = dir.resolve("log/dumps").toFile().listFiles()!!.single().readText()
      assertTrue("Open files: 1" in dump && file.path in dump, dump)
    }
    finally {
      System.clearProperty("idea.log.path")
    }
  }
}
