/*
 * Checks that when a guest joins, the remote-client service declared in the plugin XML publishes
 * the host's highlighter registry on the client's extension and then sets backendReady. The client
 * creates its side of the extension before joining, and the test polls for readiness because it
 * arrives asynchronously.
 */
package com.jetbrains.rdserver.daemon

import com.jetbrains.ide.model.highlighterRegistration.DefaultRegistryModel
import com.jetbrains.ide.model.highlighterRegistration.HighlighterRegistrationHostModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import org.junit.jupiter.api.Test
import kotlin.test.assertIs
import kotlin.test.assertTrue
import com.jetbrains.rdserver.protocolPair

/**
 * client="remote" gives each remote client its own instance, and preload loads it without anyone
 * requesting it.
 */
private val DAEMON_PLUGIN_XML = pluginXml("""
    <applicationService serviceImplementation="com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost" client="remote" preload="true"/>
""")

class HighlighterRegistrationTest : PluginTest(DAEMON_PLUGIN_XML) {
  @Test
  @Suppress("DEPRECATION")
  fun `a joining guest gets the host's highlighter registry and then the host is ready`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    // getOrCreateExtension binds the model on the client side once, and later calls for the same
    // class return this instance.
    val clientModel = clientProtocol.getOrCreateExtension(HighlighterRegistrationHostModel::class) {
      HighlighterRegistrationHostModel.create(lifetime, clientProtocol)
    }
    joinClient(lifetime, hostProtocol)

    // Polls every 10 ms for up to 5 seconds, because readiness comes asynchronously and an
    // immediate assertion could run too early.
    val deadline = System.currentTimeMillis() + 5000
    while (clientModel.backendReady.valueOrNull != true && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertTrue(clientModel.backendReady.valueOrNull == true)
    // The registry must already be a DefaultRegistryModel by the time backendReady reads true.
    assertIs<DefaultRegistryModel>(clientModel.registry.valueOrNull)
  }
}
