package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import org.junit.jupiter.api.AfterEach

/** A plugin.xml of this plug-in whose only entries are [extensions] in the platform's namespace. */
fun pluginXml(extensions: String) = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensions defaultNs="com.intellij">
${extensions.trimIndent().prependIndent("    ")}
  </extensions>
</idea-plugin>
"""

/** A test with its own application and a lifetime; after each test the lifetime ends, then the application. */
abstract class PluginTest(newApplication: () -> ApplicationImpl) {
  /** The application reads [pluginXml]. */
  constructor(pluginXml: String) :
    this({ ApplicationImpl(PluginDescriptor.load(pluginXml.trim().byteInputStream(), PluginTest::class.java.classLoader), true) })

  protected val app = newApplication()
  protected val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    Disposer.dispose(app)
  }
}

/** A client of [kind] joined to the host, reached over [hostProtocol] when given; it leaves when [lifetime] ends. */
fun joinClient(lifetime: Lifetime, hostProtocol: Protocol?, id: String = "guest", kind: ClientKind = ClientKind.GUEST): ClientAppSessionImpl {
  val client = ClientAppSessionImpl(ClientId(id), kind)
  if (hostProtocol != null) client.putUserData(PROTOCOL_KEY, hostProtocol)
  ClientSessionsManager.addSession(client)
  lifetime.onTermination { Disposer.dispose(client) }
  return client
}
