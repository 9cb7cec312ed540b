/*
 * Checks BackendRunConfigurationsHost.pinToggle, which returns an action that looks up a run
 * configuration by its unique id and flips whether it is pinned in RunConfigurationStartHistory.
 * Two configurations are added to the default project's RunManager. Toggling Main twice pins and
 * then unpins it, and an id that no configuration has leaves the pinned set alone.
 */
package com.jetbrains.rdserver.execution.configurations

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.ui.RunConfigurationStartHistory
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** A guest pins and unpins the host's run configurations by their ids. */
class RunConfigurationPinTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private val project = ProjectManager.getInstance().defaultProject
  private val guest = joinClient(lifetime, null, "guest-pin-test")

  private class Settings(private val name: String) : RunnerAndConfigurationSettings {
    override fun getName() = name
    // The unique id is "Application." followed by the name, so Main is found as Application.Main.
    override fun getUniqueID() = "Application.$name"
  }

  @Test
  fun `a pin toggle pins the configuration with that id, a second one unpins it, an unknown id changes nothing`() {
    val main = Settings("Main")
    RunManager.getInstance(project).addConfiguration(main)
    RunManager.getInstance(project).addConfiguration(Settings("Other"))
    val host = BackendRunConfigurationsHost.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)
    val history = RunConfigurationStartHistory.getInstance(project)

    // pinToggle returns a function, and the trailing () runs it.
    host.pinToggle("Application.Main")()
    assertEquals(setOf<RunnerAndConfigurationSettings>(main), history.pinned)
    // Application.Gone matches neither configuration, so the pinned set stays as just Main.
    host.pinToggle("Application.Gone")()
    assertEquals(setOf<RunnerAndConfigurationSettings>(main), history.pinned)
    host.pinToggle("Application.Main")()
    assertTrue(history.pinned.isEmpty())
  }
}
