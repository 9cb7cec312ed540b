/*
 * Starts a new application per test from a descriptor that registers UnattendedHostManager and the
 * post-startup status listener, with the system path pointed at a temporary folder. In unattended
 * mode, startCommonStatusRenewal creates the active file, and opening or closing a project adds or
 * removes its path in the recent file. Exiting the application removes the active file. Outside
 * unattended mode no project is written to the recent file.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The host's status files as projects open and close, with the registrations the plug-in descriptor gives. */
class UnattendedHostStatusTest {
  private val descriptorXml = """
    <idea-plugin>
      <extensions defaultNs="com.intellij">
        <applicationService serviceImplementation="com.jetbrains.rdserver.unattendedHost.UnattendedHostManager"/>
        <postStartupActivity implementation="com.jetbrains.rdserver.unattendedHost.status.UnattendedHostProjectListenerForStatus"/>
      </extensions>
    </idea-plugin>""".trimIndent()

  private lateinit var app: ApplicationImpl
  private lateinit var systemDir: Path

  @BeforeEach
  fun setUp() {
    systemDir = Files.createTempDirectory("status-test")
    // Set before the application is built so it uses this test's temporary folder as its system
    // path.
    System.setProperty("idea.system.path", systemDir.toString())
    app = ApplicationImpl(PluginDescriptor.load(descriptorXml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
  }

  @AfterEach
  fun tearDown() {
    // The application is disposed before the property is cleared, the reverse of the order in
    // setUp.
    Disposer.dispose(app)
    System.clearProperty("idea.system.path")
  }

  /**
   * A missing recent file counts as no projects, so the check also works before the file exists.
   */
  private fun recentProjects(): List<String> =
    UnattendedHostRecentTrackingHelper.recentFile.let { if (Files.exists(it)) Files.readAllLines(it) else emptyList() }

  /**
   * Polls every 20 ms for at most 5 seconds and returns either way; the assertion after each call
   * reports a failure.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
  }

  @Test
  fun `in unattended mode the status lists each open project until it closes`() {
    UnattendedHostManager.getInstance().setUnattendedMode(true)
    UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
    assertTrue(Files.exists(UnattendedHostRecentTrackingHelper.activeFile))

    // Absolute and normalized because the recent file's line is compared with this path's string.
    val folder = Files.createTempDirectory("status-project").toAbsolutePath().normalize()
    val projectManager = ProjectManager.getInstance() as ProjectManagerImpl
    val project = runBlocking { projectManager.openProject(folder) }
    waitFor { recentProjects() == listOf(folder.toString()) }
    assertEquals(listOf(folder.toString()), recentProjects())

    projectManager.closeAndDispose(project)
    waitFor { recentProjects().isEmpty() }
    assertEquals(emptyList(), recentProjects())

    runBlocking { projectManager.openProject(folder) }
    waitFor { recentProjects() == listOf(folder.toString()) }
    // Exiting with a project still open checks that the active file is removed on shutdown.
    app.exit()                                                     // the project closes before the renewal ends
    waitFor { !Files.exists(UnattendedHostRecentTrackingHelper.activeFile) }
    assertFalse(Files.exists(UnattendedHostRecentTrackingHelper.activeFile))
  }

  @Test
  fun `outside unattended mode projects are not tracked`() {
    val folder = Files.createTempDirectory("status-project")
    runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(folder) }
    // Renewal starts only after the project is open, and still nothing is listed because
    // unattended mode was never turned on.
    UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
    assertEquals(emptyList(), recentProjects())
  }
}
