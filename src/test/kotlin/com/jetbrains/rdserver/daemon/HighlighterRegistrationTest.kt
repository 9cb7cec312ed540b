package com.jetbrains.rdserver.daemon

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.ide.model.highlighterRegistration.DefaultRegistryModel
import com.jetbrains.ide.model.highlighterRegistration.HighlighterRegistrationHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertIs
import kotlin.test.assertTrue
import com.jetbrains.rdserver.protocolPair

private const val DAEMON_PLUGIN_XML = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensions defaultNs="com.intellij">
    <applicationService serviceImplementation="com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost" client="remote" preload="true"/>
  </extensions>
</idea-plugin>
"""

class HighlighterRegistrationTest {
  private val app = ApplicationImpl(PluginDescriptor.load(DAEMON_PLUGIN_XML.trim().byteInputStream(), javaClass.classLoader), true)
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    Disposer.dispose(app)
  }

  @Test
  @Suppress("DEPRECATION")
  fun `a joining guest gets the host's highlighter registry and then the host is ready`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val clientModel = clientProtocol.getOrCreateExtension(HighlighterRegistrationHostModel::class) {
      HighlighterRegistrationHostModel.create(lifetime, clientProtocol)
    }
    val session = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
    session.putUserData(PROTOCOL_KEY, hostProtocol)
    lifetime.onTermination { Disposer.dispose(session) }
    ClientSessionsManager.addSession(session)

    val deadline = System.currentTimeMillis() + 5000
    while (clientModel.backendReady.valueOrNull != true && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertTrue(clientModel.backendReady.valueOrNull == true)
    assertIs<DefaultRegistryModel>(clientModel.registry.valueOrNull)
  }
}
