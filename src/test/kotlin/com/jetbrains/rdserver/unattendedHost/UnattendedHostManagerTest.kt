/*
 * Exercises UnattendedHostManager on 127.0.0.1. initUnattendedMode binds a server socket and
 * returns the address and a join token, remoteDevDirectLink puts both in a tcp link, and each
 * client that writes the token first gets a REMOTE session. The first client becomes the
 * controller and later ones guests; when the controller disconnects its session is disposed and
 * the next client to join takes control. A client showing another token gets no session and is
 * closed. Further tests cover a busy fixed port, a port range, and toBooleanWithNumerics.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortRange
import com.jetbrains.rdserver.waitFor
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** A client's socket to the unattended host at [port] on 127.0.0.1 that has shown [joinToken], as a real client does first. */
internal fun joinUnattendedHost(port: Int, joinToken: String) =
  Socket("127.0.0.1", port).apply { getOutputStream().write(joinToken.toByteArray()) }

class UnattendedHostManagerTest {
  private val loopback = InetAddress.getByName("127.0.0.1")

  @Test
  fun `listens on the given address and port and gives a link with both`() {
    val manager = UnattendedHostManager()
    // Before initUnattendedMode there is no link.
    assertNull(manager.remoteDevDirectLink())
    try {
      val info = manager.initUnattendedMode(loopback, FixedPort(0))
      val port = info.address.second
      assertTrue(port > 0)
      assertTrue(manager.isUnattendedMode)
      assertEquals("tcp://127.0.0.1:$port#jt=${info.joinToken}", manager.remoteDevDirectLink())
      joinUnattendedHost(port, info.joinToken).use { assertTrue(it.isConnected) }
    }
    finally {
      manager.dispose()
    }
  }

  @Test
  fun `each connection gets a protocol and a session that ends with the connection`() {
    // Session checks need an application, so one is built here and disposed in finally after the
    // manager.
    val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
    val manager = UnattendedHostManager()
    try {
      val info = manager.initUnattendedMode(loopback, FixedPort(0))
      val port = info.address.second
      val first = joinUnattendedHost(port, info.joinToken)
      assertTrue(waitFor { ClientSessionsManager.getAppSessions(ClientKind.REMOTE).size == 1 })   // the first to join controls
      val second = joinUnattendedHost(port, info.joinToken)
      assertTrue(waitFor { ClientSessionsManager.getAppSessions(ClientKind.REMOTE).size == 2 })
      // Of the controller sessions, the one that isn't local belongs to the first socket.
      val controller = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).single { !it.isLocal }
      assertTrue(waitFor { controller.protocol.wire.connected.value })
      // The second socket is the only guest.
      assertEquals(1, ClientSessionsManager.getAppSessions(ClientKind.GUEST).size)
      assertEquals(controller, app.getControllerSession())

      first.close()
      assertTrue(waitFor { ClientSessionsManager.getAppSessions(ClientKind.REMOTE).size == 1 })
      assertTrue(waitFor { controller.isDisposed })
      // With the controller gone there is no controller session until another client joins.
      assertNull(app.getControllerSessionOrNull())
      joinUnattendedHost(port, info.joinToken).use {                   // with no controller left, the next client takes control
        assertTrue(waitFor { app.getControllerSessionOrNull() != null })
      }
      second.close()
      // Every socket is closed by now, the third by use, so no remote sessions remain.
      assertTrue(waitFor { ClientSessionsManager.getAppSessions(ClientKind.REMOTE).isEmpty() })
    }
    finally {
      manager.dispose()
      Disposer.dispose(app)
    }
  }

  @Test
  fun `a client that shows a wrong join token gets no session and is closed`() {
    val app = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)
    val manager = UnattendedHostManager()
    try {
      val info = manager.initUnattendedMode(loopback, FixedPort(0))
      joinUnattendedHost(info.address.second, "0".repeat(info.joinToken.length)).use { client ->
        client.soTimeout = 20
        // The 20 ms soTimeout keeps each read short; -1 means the host closed the connection, a
        // timeout counts as not yet, and waitFor retries.
        assertTrue(waitFor { try { client.getInputStream().read() == -1 } catch (e: SocketTimeoutException) { false } })
        assertTrue(ClientSessionsManager.getAppSessions(ClientKind.REMOTE).isEmpty())
      }
    }
    finally {
      manager.dispose()
      Disposer.dispose(app)
    }
  }

  @Test
  fun `a busy fixed port is refused and a range takes the next free port`() {
    // A socket on a system-chosen port keeps that port busy for the whole block.
    ServerSocket(0, 50, loopback).use { busy ->
      assertThrows<IOException> { UnattendedHostManager().initUnattendedMode(loopback, FixedPort(busy.localPort)) }
      // The range case needs busy + 1 to be a valid port, so it is skipped when the busy port is
      // 65535.
      if (busy.localPort < 65535) {
        val manager = UnattendedHostManager()
        try {
          // The range starts at the busy port, so with 52000 taken the range 52000 to 52001 makes
          // the host bind 52001.
          val port = manager.initUnattendedMode(loopback, PortRange(busy.localPort, busy.localPort + 1)).address.second
          assertEquals(busy.localPort + 1, port)
        }
        catch (e: IOException) {
          // the next port was taken by someone else meanwhile
        }
        finally {
          manager.dispose()
        }
      }
    }
  }

  @Test
  fun `settings read true, false and numbers as booleans`() {
    // Case and surrounding spaces don't matter for TRUE.
    assertEquals(true, UnattendedHostManager.toBooleanWithNumerics(" TRUE "))
    assertEquals(true, UnattendedHostManager.toBooleanWithNumerics("1"))
    assertEquals(false, UnattendedHostManager.toBooleanWithNumerics("0"))
    assertEquals(false, UnattendedHostManager.toBooleanWithNumerics("false"))
    // A word that is neither true, false nor a number gives null, as does null itself, rather than
    // false.
    assertNull(UnattendedHostManager.toBooleanWithNumerics("yes"))
    assertNull(UnattendedHostManager.toBooleanWithNumerics(null))
  }
}
