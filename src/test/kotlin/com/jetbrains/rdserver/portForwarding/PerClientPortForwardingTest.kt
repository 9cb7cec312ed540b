/*
 * Registers PerClientPortForwardingManagerImpl for every client kind through inline plugin XML and
 * asks for the instance that belongs to a new guest session. The test passes only when that
 * request throws an error whose cause chain endsInForwardingManagerInit recognises. The session is
 * disposed in finally either way.
 */
package com.jetbrains.rdserver.portForwarding

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rdserver.PluginTest
import org.junit.jupiter.api.Test
import kotlin.test.assertTrue

/**
 * client="all" makes the service per client session, so getInstance(session) builds an instance
 * for the guest.
 */
private val forwardingXml = """
  <idea-plugin><extensions defaultNs="com.intellij">
    <applicationService serviceInterface="com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager"
                        serviceImplementation="com.jetbrains.rdserver.portForwarding.internal.PerClientPortForwardingManagerImpl"
                        client="all"/>
  </extensions></idea-plugin>""".trimIndent()

class PerClientPortForwardingTest : PluginTest(forwardingXml) {
  /** A client's port forwarding manager is built on the forwarding manager whose packed string table is empty in this commit. */
  @Test
  fun `a client's port forwarding manager ends in the static initialiser of PortForwardingManagerImpl`() {
    val session = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
    try {
      // runCatching keeps the thrown error for the assertion. If nothing is thrown, error is null,
      // endsInForwardingManagerInit returns false, and the message shows the result.
      val error = runCatching { PerClientPortForwardingManager.getInstance(session) }.exceptionOrNull()
      assertTrue(endsInForwardingManagerInit(error), "expected the forwarding manager's static initialiser to fail, got $error")
    }
    finally {
      Disposer.dispose(session)
    }
  }
}
