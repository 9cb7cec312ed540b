/*
 * Loads a descriptor holding the client's two post-startup activities into a fresh application,
 * opens a project, and checks what those activities left behind. withOpenedProject wraps each
 * check: it builds the application, opens a project in a new temporary directory, flushes the UI
 * queue, runs the check, and always disposes the application. The second test sets the policy's
 * system property around the call, so the two tests see opposite settings.
 */
package com.jetbrains.thinclient.toolWindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.util.CodeWithMeToolWindowPolicy
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull

/** The client's project activities as plugin.xml registers them, run by the platform stand-in when a project opens. */
class ThinClientProjectActivitiesTest {
  private val pluginXml = """
    <idea-plugin>
      <id>test</id>
      <extensions defaultNs="com.intellij">
        <postStartupActivity implementation="com.jetbrains.thinclient.ui.ThinClientActivateStatusBarWidgets"/>
        <postStartupActivity implementation="com.jetbrains.thinclient.toolWindow.ThinClientCodeWithMeToolWindowStartupActivity"/>
      </extensions>
    </idea-plugin>
  """.trimIndent()

  private fun <T> withOpenedProject(check: (Project) -> T): T {
    val loader = javaClass.classLoader
    val app = ApplicationImpl(PluginDescriptor.load(pluginXml.byteInputStream(), loader), true)
    try {
      val project = runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(Files.createTempDirectory("client")) }
      // the tool window is registered on the UI thread: let the queued work run
      SwingUtilities.invokeAndWait {}
      // The check runs before finally disposes the application, so everything it asserts must be
      // read inside check.
      return check(project)
    }
    finally {
      Disposer.dispose(app)
    }
  }

  @Test
  fun `opening a project makes the status bar widgets manager and registers the hidden tool window`() = withOpenedProject { project ->
    assertNotNull(project.getServiceIfCreated(StatusBarWidgetsManager::class.java))
    // assertNotNull returns its argument, so the same window can then be checked: it is registered
    // but not visible.
    val toolWindow = assertNotNull(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.TOOL_WINDOW_ID))
    assertFalse(toolWindow.isVisible)
  }

  @Test
  fun `no tool window when the policy disables it`() {
    // Set before withOpenedProject, because the activities run while the project opens.
    System.setProperty(CodeWithMeToolWindowPolicy.DISABLED_PROPERTY, "true")
    try {
      withOpenedProject { project ->
        assertNull(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.TOOL_WINDOW_ID))
        // Not only the Code With Me window is missing; no tool window id is registered at all.
        assertEquals(0, ToolWindowManager.getInstance(project).toolWindowIds.size)
      }
    }
    finally {
      // Cleared in finally so a failed check cannot leave the policy disabled for later tests in
      // the same JVM.
      System.clearProperty(CodeWithMeToolWindowPolicy.DISABLED_PROPERTY)
    }
  }
}
