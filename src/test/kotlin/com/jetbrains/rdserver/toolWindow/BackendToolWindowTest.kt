/*
 * Tests BackendToolWindow, a guest's copy of a host tool window, against
 * BackendServerToolWindowManager, which the descriptor below installs as the project's
 * ToolWindowManager. Activating the copy shows and activates the host's window, but the copy
 * counts as active only once the client's model reports it Visible. Making the copy unavailable
 * hides the host's window. The copy's contents are built by the given factory when contentManager
 * is first asked for.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import org.junit.jupiter.api.Test
import kotlin.io.path.createTempDirectory
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

/**
 * Replaces the project's ToolWindowManager service with the backend implementation, so getInstance
 * returns it and the cast below holds.
 */
private val PLUGIN_XML = pluginXml("""
    <projectService serviceInterface="com.intellij.openapi.wm.ToolWindowManager"
                    serviceImplementation="com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager"/>
""")

/** A guest's copy of a tool window acts on the host's own tool window through the host's tool window manager. */
class BackendToolWindowTest : PluginTest(PLUGIN_XML) {
  @Test
  fun `activating, hiding and filling a guest's tool window`() {
    val project = ProjectImpl(createTempDirectory("toolWindow"), app.descriptor)
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    val hostWindow = manager.registerToolWindow(RegisterToolWindowTask("Build"))
    // The host's window starts hidden, so the test can show that activation shows it.
    hostWindow.hide()
    val guest = joinClient(lifetime, null)
    val session = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
    val filled = ArrayList<ToolWindow>()
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        filled += toolWindow
      }
    }
    // The model places the window on the right, which the copy reports as ToolWindowAnchor.RIGHT.
    val model = BeToolWindow(BeLabel(false), BeTabbedControl(), false, BePosition.RIGHT, projectId = null)
    val window = BackendToolWindow("Build", session, model, factory, lifetime)

    assertEquals(ToolWindowAnchor.RIGHT, window.anchor)
    window.activate(null, true, true)
    assertTrue(hostWindow.isVisible)
    assertTrue(manager.isActiveToolWindow("Build"))
    assertFalse(window.isActive, "the client has not shown its copy yet")
    // Setting the model's state to Visible marks that the client has shown its copy.
    model.state.set(BeToolWindowState.Visible)
    assertTrue(window.isActive)

    // Making the copy unavailable also hides the host's window and ends the copy's active state.
    window.setAvailable(false)
    assertFalse(hostWindow.isVisible)
    assertFalse(window.isActive)

    // Asking twice returns the same content manager.
    assertSame(window.contentManager, window.contentManager)
    assertEquals(listOf<ToolWindow>(window), filled, "the factory fills the window once, when its contents are first asked for")
  }
}
