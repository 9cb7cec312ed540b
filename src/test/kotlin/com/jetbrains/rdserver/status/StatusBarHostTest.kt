package com.jetbrains.rdserver.status

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.InProcessWire
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.SynchronousScheduler
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.io.path.createTempDirectory

/** The plugin.xml entry that gives each client's project session its status bar host. */
private const val PLUGIN_XML = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensions defaultNs="com.intellij">
    <projectService serviceImplementation="com.jetbrains.rdserver.status.BackendStatusBarHost" client="remote"/>
  </extensions>
</idea-plugin>
"""

/** The status bar host of a controlling client: it ends in its own string table, which is packed empty in this commit. */
class StatusBarHostTest {
  private val app = ApplicationImpl(PluginDescriptor.load(PLUGIN_XML.trim().byteInputStream(), javaClass.classLoader), true)
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    Disposer.dispose(app)
  }

  @Suppress("DEPRECATION")
  @Test
  fun `the host for a controller's project session fails in its hidden-string initialiser`() {
    val (hostWire, _) = InProcessWire.createPair(SynchronousScheduler)
    val hostProtocol = Protocol("host", Serializers(), Identities(IdKind.Server), SynchronousScheduler, hostWire, lifetime)
    val controller = ClientAppSessionImpl(ClientId("controller"), ClientKind.CONTROLLER)
    controller.putUserData(PROTOCOL_KEY, hostProtocol)
    ClientSessionsManager.addSession(controller)
    lifetime.onTermination { Disposer.dispose(controller) }
    val session = ClientSessionsManager.getProjectSession(ProjectImpl(createTempDirectory("status"), app.descriptor), controller.clientId)!!

    val failure = assertThrows<Throwable> { session.getService(BackendStatusBarHost::class.java) }
    val cause = generateSequence(failure) { it.cause }.firstOrNull { it is ExceptionInInitializerError }
    kotlin.test.assertNotNull(cause, "the failure is the class's own static initialiser: $failure")
  }
}
