package com.jetbrains.rdserver.status

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import com.jetbrains.rdserver.protocolPair
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.io.path.createTempDirectory

/** The plugin.xml entry that gives each client's project session its status bar host. */
private val PLUGIN_XML = pluginXml("""
    <projectService serviceImplementation="com.jetbrains.rdserver.status.BackendStatusBarHost" client="remote"/>
""")

/** The status bar host of a controlling client: it ends in its own string table, which is packed empty in this commit. */
class StatusBarHostTest : PluginTest(PLUGIN_XML) {
  @Suppress("DEPRECATION")
  @Test
  fun `the host for a controller's project session fails in its hidden-string initialiser`() {
    val controller = joinClient(lifetime, protocolPair(lifetime).first, "controller", ClientKind.CONTROLLER)
    val session = ClientSessionsManager.getProjectSession(ProjectImpl(createTempDirectory("status"), app.descriptor), controller.clientId)!!

    val failure = assertThrows<Throwable> { session.getService(BackendStatusBarHost::class.java) }
    val cause = generateSequence(failure) { it.cause }.firstOrNull { it is ExceptionInInitializerError }
    kotlin.test.assertNotNull(cause, "the failure is the class's own static initialiser: $failure")
  }
}
