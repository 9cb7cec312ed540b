/*
 * Exercises host-side terminal sharing through BackendTerminalManager: sharing and unsharing a
 * tab, the guard against creating a terminal inside another creation, the tab's share and stop
 * actions, resizing from a guest's size, and the label that unshared tabs show to followers. One
 * guest is joined per test instance. Tests reach that guest's BackendTerminalHost through the
 * guest's project session to see which session ids are bound and what they carry. Sharing sets the
 * connector's shared flag, retags the widget's title as shared and turns on the tab's content
 * icon, and stopping reverses all three.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.jediterm.terminal.TtyConnector
import com.jediterm.core.util.TermSize
import com.intellij.openapi.rd.RdEventSource
import com.jetbrains.codeWithMe.model.RdTerminalSize
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.TerminalToolWindowManager
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import org.jetbrains.plugins.terminal.action.TerminalSessionContextMenuActionBase
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The host shares a terminal tab with the joined guests and stops sharing it, through the project's terminal manager. */
class TerminalManagerSharingTest : PluginTest("<idea-plugin/>") {
  private val project = ProjectManager.getInstance().defaultProject
  /**
   * Joined under the test's lifetime; its client id selects the project session from which the
   * guest's terminal host is looked up.
   */
  private val guest = joinClient(lifetime, null, "guest-share-test")

  @Test
  fun `a shared terminal sends its output to the guests until its sharing stops`() {
    UserManager.getInstance(project).hasGuests.set(true)
    val widget = ShellTerminalWidget()
    val connector = BackendTtyConnector(project, ScriptedShell("hello world"))
    widget.ttyConnector = connector
    val tab = TerminalToolWindowManager.getInstance(project).addNewTab(widget.asNewWidget(), "Local").content
    val manager = BackendTerminalManager.getInstance(project)
    val host = BackendTerminalHost.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)

    // host#7 is the session id under which the guest's host exposes this terminal, and the lookups
    // below use it.
    manager.shareTerminal(widget.asNewWidget(), "host#7")
    assertTrue(connector.shared.value)
    assertEquals("Local (shared)", widget.terminalTitle.tag)
    assertEquals(true, tab.getUserData(ToolWindow.SHOW_CONTENT_ICON))
    tab.displayName = "zsh (Local (shared))"                      // clients get the tab's name without the sharing tag
    // For a tab named "zsh (Local (shared))" the provider reports "zsh".
    assertEquals("zsh", TerminalToolWindowContentTabNameProvider().getSelectedContentName(project, "Terminal", tab)?.name)
    val received = StringBuilder()
    val lifetime = LifetimeDefinition()
    // Session output arrives as bytes; it is decoded as UTF-8 and collected to show what a guest
    // would receive.
    host.sessions["host#7"]!!.output.advise(lifetime) { received.append(String(it.toByteArray(), Charsets.UTF_8)) }

    val buf = CharArray(6)
    // Reading six chars through the shared connector forwards exactly those six, "hello ", to the
    // session.
    connector.read(buf, 0, 6)
    assertEquals("hello ", received.toString())
    widget.terminalTitle.change { userDefinedTitle = "build" }     // the host renames the tab: the guest sees it
    // The title change reaches the session through the event queue, and an empty invokeAndWait
    // returns only after the events queued before it have run.
    java.awt.EventQueue.invokeAndWait {}
    assertEquals("build", host.sessions["host#7"]!!.title.value?.userDefinedTitle)

    // Stopping reverses the sharing: the connector is unshared, the session id unbound, the tag
    // set to private and the icon turned off.
    manager.stopSharingTerminal(widget.asNewWidget())
    assertFalse(connector.shared.value)
    assertFalse(host.isSessionBound("host#7"))
    assertEquals("Local (private)", widget.terminalTitle.tag)
    assertEquals(false, tab.getUserData(ToolWindow.SHOW_CONTENT_ICON))
    // A further read while unshared adds nothing, so the received text stays "hello ".
    connector.read(buf, 0, 6)
    assertEquals("hello ", received.toString())
    lifetime.terminate()
  }

  @Test
  fun `a terminal created while another is being created is not created`() {
    val manager = BackendTerminalManager.getInstance(project)
    // A first creation, outside any other, adds one tab.
    manager.createNewSharedTerminal("host#8", "nested")
    val tabs = TerminalToolWindowManager.getInstance(project)
    assertEquals(1, tabs.terminalWidgets.size)
    // noReenter on terminalCreationInProcess makes this call run while a creation is under way,
    // and the test expects no second tab.
    com.jetbrains.rd.platform.util.noReenter(manager.terminalCreationInProcess) { manager.createNewSharedTerminal("host#9", "inner") }
    assertEquals(1, tabs.terminalWidgets.size)
    // The test expects the single widget from the first call to have no tty connector.
    assertNull(tabs.terminalWidgets.single().ttyConnector)
  }

  @Test
  fun `the tab's share action shares the terminal with the guests and the stop action stops it`() {
    val widget = ShellTerminalWidget()
    val connector = BackendTtyConnector(project, ScriptedShell())
    widget.ttyConnector = connector
    TerminalToolWindowManager.getInstance(project).addNewTab(widget.asNewWidget(), "Local")
    // The context answers only the project and terminal-widget keys, by name, and any other key
    // yields null.
    val context = DataContext {
      when (it) {
        CommonDataKeys.PROJECT.name -> project
        TerminalSessionContextMenuActionBase.TERMINAL_WIDGET.name -> widget.asNewWidget()
        else -> null
      }
    }
    val share = BackendShareTerminalAction()
    val stop = BackendStopSharingTerminalAction()
    // Runs the action's update on a fresh event and reads whether its presentation ends up both
    // enabled and visible.
    fun visible(action: AnAction) = AnActionEvent.createFromDataContext("test", null, context).also { action.update(it) }.presentation.isEnabledAndVisible

    // Before sharing, only the share action is offered.
    assertTrue(visible(share))
    assertFalse(visible(stop))
    share.actionPerformed(AnActionEvent.createFromDataContext("test", null, context))
    val host = BackendTerminalHost.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)
    // After the share the connector carries a session id, and that id is bound on the guest's
    // terminal host.
    assertTrue(host.isSessionBound(connector.sessionId!!))
    assertFalse(visible(share))
    assertTrue(visible(stop))

    stop.actionPerformed(AnActionEvent.createFromDataContext("test", null, context))
    assertFalse(host.isSessionBound(connector.sessionId!!))
    assertTrue(visible(share))
    Disposer.dispose(guest)                                        // with the guest gone there is no one to share with
    assertFalse(visible(share))
  }

  @Test
  fun `a guest's terminal size resizes the host's terminal and its process, unless a side is zero`() {
    val resized = ArrayList<TermSize>()
    val widget = ShellTerminalWidget()
    // The connector delegates to a ScriptedShell, except that resize records each size it is
    // given.
    widget.ttyConnector = object : TtyConnector by ScriptedShell() {
      override fun resize(termSize: TermSize) { resized.add(termSize) }
    }
    // The closure is called with the client's size and the source of the change.
    val sync = BackendTerminalHostSyncTerminalSizeClosure(widget)
    sync(RdTerminalSize(100, -1), RdEventSource.Remote)            // a negative side keeps the host's
    // A zero side skips the resize entirely.
    sync(RdTerminalSize(0, 50), RdEventSource.Remote)
    sync(RdTerminalSize(10, 10), RdEventSource.Local)               // the host's own change is not echoed
    // Only the first call resized: 100 by -1 became 100 by 24, the host keeping its own height.
    // The zero call and the local call left no entry.
    assertEquals(listOf(TermSize(100, 24)), resized)
    // The widget's terminal takes the new width as well.
    assertEquals(100, widget.terminal.terminalWidth)
  }

  @Test
  fun `while guests follow the host, unshared tabs carry a label about sharing that goes once the tab is shared`() {
    val widget = ShellTerminalWidget()
    val connector = BackendTtyConnector(project, ScriptedShell())
    widget.ttyConnector = connector
    TerminalToolWindowManager.getInstance(project).addNewTab(widget.asNewWidget(), "Local")
    // Requesting the service creates it, so it is in place before the followers change.
    project.getService(BackendTerminalUIModifier::class.java)
    val followers = UserManager.getInstance(project).followers

    // A guest starting to follow adds one label to the unshared tab.
    followers.add(guest.clientId)
    assertEquals(1, widget.notifications.size)
    BackendTerminalManager.getInstance(project).shareTerminal(widget.asNewWidget(), "host#10")
    // Sharing the tab removes the label.
    assertTrue(widget.notifications.isEmpty())

    // With the tab unshared again, the follower leaves and rejoins, and the test expects the label
    // to come back.
    connector.shared.set(false)
    followers.remove(guest.clientId)
    followers.add(guest.clientId)
    assertEquals(1, widget.notifications.size)
    followers.remove(guest.clientId)
    // Once no guest follows, the label is gone.
    assertTrue(widget.notifications.isEmpty())
  }
}
