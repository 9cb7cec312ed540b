package com.jetbrains.rdserver.execution.configurations

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.ui.RunConfigurationStartHistory
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** A guest pins and unpins the host's run configurations by their ids. */
class RunConfigurationPinTest {
  private val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin><id>test</id></idea-plugin>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
  private val project = ProjectManager.getInstance().defaultProject
  private val guest = ClientAppSessionImpl(ClientId("guest-pin-test"), ClientKind.GUEST).also { ClientSessionsManager.addSession(it) }

  private class Settings(private val name: String) : RunnerAndConfigurationSettings {
    override fun getName() = name
    override fun getUniqueID() = "Application.$name"
  }

  @AfterEach
  fun tearDown() {
    Disposer.dispose(guest)
    Disposer.dispose(app)
  }

  @Test
  fun `a pin toggle pins the configuration with that id, a second one unpins it, an unknown id changes nothing`() {
    val main = Settings("Main")
    RunManager.getInstance(project).addConfiguration(main)
    RunManager.getInstance(project).addConfiguration(Settings("Other"))
    val host = BackendRunConfigurationsHost.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)
    val history = RunConfigurationStartHistory.getInstance(project)

    host.pinToggle("Application.Main")()
    assertEquals(setOf<RunnerAndConfigurationSettings>(main), history.pinned)
    host.pinToggle("Application.Gone")()
    assertEquals(setOf<RunnerAndConfigurationSettings>(main), history.pinned)
    host.pinToggle("Application.Main")()
    assertTrue(history.pinned.isEmpty())
  }
}
