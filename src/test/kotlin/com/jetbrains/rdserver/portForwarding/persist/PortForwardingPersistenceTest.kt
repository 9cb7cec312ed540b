/*
 * Checks the persistence of forwarded ports inside a real unit-test application. Ports added
 * through addPorts or persistPortInternal land in the PortForwardingPersistentManager instance. A
 * second entry with the same port number replaces the first one in its place, and removal matches
 * the port number alone. Calls made inside
 * PerProjectPortForwardingPersistentComponentBase.restoring leave the store unchanged.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class PortForwardingPersistenceTest {
  @Test
  fun `forwarded ports are stored, read back, replaced per port number and removed, but not while stored ports are restored`() {
    val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
    try {
      runBlocking {
        addPorts(ForwardedPortInfo(8080, "web"))
        persistPortInternal(ForwardedPortInfo(5432, "db"))
        // Port 8080 comes back with a new name and a third value, and it must keep its place ahead
        // of 5432 rather than move to the end.
        addPorts(ForwardedPortInfo(8080, "web server", "dev"))
        val store = PortForwardingPersistentManager.getInstance()
        assertEquals(listOf(ForwardedPortInfo(8080, "web server", "dev"), ForwardedPortInfo(5432, "db")), store.getDirectPorts())

        PerProjectPortForwardingPersistentComponentBase.restoring {
          addPorts(ForwardedPortInfo(3000))
          // Neither the added 3000 nor the removal of 8080 may reach the store here.
          removePorts(ForwardedPortInfo(8080))
        }
        assertEquals(listOf(8080, 5432), store.getDirectPorts().map { it.portNumber })

        // A bare ForwardedPortInfo(8080) removes the entry named "web server", so the name plays
        // no part in the match.
        removePorts(ForwardedPortInfo(8080))
        assertEquals(listOf(ForwardedPortInfo(5432, "db")), store.getDirectPorts())
      }
    }
    finally {
      // The application is disposed in finally, so a failed assertion does not leave it alive for
      // the next test.
      Disposer.dispose(app)
    }
  }
}
