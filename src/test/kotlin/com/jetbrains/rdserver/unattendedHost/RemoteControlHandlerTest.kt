/*
 * Starts unattended mode on a system-chosen loopback port and connects a controlling client
 * through JoiningWire, which sends the join token before the protocol runs. Over the control
 * model's session the client fires a theme and a keymap, and the test waits until KeymapManagerEx
 * and LafManager show them. A second client is then let in as a guest. After the controller's
 * connection lifetime ends, the client keymap is gone and the host is back on the Default keymap.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.LafManager
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.idea.createApplication
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.keymap.ex.KeymapManagerEx
import com.jetbrains.codeWithMe.model.RemoteControlKeymap
import com.jetbrains.codeWithMe.model.RemoteControlThemeInfo_Unknown
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.SocketWire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.SynchronousScheduler
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.waitFor
import org.junit.jupiter.api.Test
import java.net.InetAddress
import kotlin.test.assertTrue

/** The controlling client joined over a loopback socket: its theme and keymap become the unattended host's. */
class RemoteControlHandlerTest : PluginTest({ createApplication(unitTestMode = true) }) {
  @Test
  fun `the controller sets the host's theme and keymap, a guest is let in, and the keymap goes with the controller`() {
    // FixedPort(0) lets the system pick a free port; the real one is read from info.address.
    val info = UnattendedHostManager.getInstance().initUnattendedMode(InetAddress.getByName("127.0.0.1"), FixedPort(0))
    val port = info.address.second
    // A nested lifetime so the controller's connection can be ended on its own at the end while
    // the test's lifetime stays alive.
    val connection = lifetime.createNested()
    val wire = JoiningWire(connection, port, info.joinToken)
    // The client side uses client identities, and SynchronousScheduler runs handlers on the thread
    // that delivers them.
    val model = Protocol("controller", Serializers(), Identities(IdKind.Client), SynchronousScheduler, wire, connection).codeWithMeUnattendedHostControlModel
    // The session appears only after the host has accepted the connection and bound the model, so
    // the test polls for it.
    assertTrue(waitFor { model.session.value != null })

    val remoteControl = model.session.value!!
    remoteControl.setHostTheme.fire(RemoteControlThemeInfo_Unknown(true, RdId(-1234567890123L), ByteArray(0)))
    remoteControl.setHostKeymap.fire(RemoteControlKeymap("Client keymap", listOf("ctrl C")))
    val keymaps = KeymapManagerEx.getInstanceEx()
    assertTrue(waitFor { keymaps.activeKeymap.name == "Client keymap" })
    assertTrue(waitFor { (LafManager.getInstance().currentUIThemeLookAndFeel as? UIThemeLookAndFeelInfoImpl)?.theme?.isDark == true })

    joinUnattendedHost(port, info.joinToken).use {           // the host's user lets the guest in
      assertTrue(waitFor { ClientSessionsManager.getAppSessions(ClientKind.GUEST).size == 1 })
    }
    connection.terminate()
    // Ending the controller's connection removes its keymap from the scheme manager and makes
    // Default active again.
    assertTrue(waitFor { keymaps.schemeManager.findSchemeByName("Client keymap") == null && keymaps.activeKeymap.name == "Default" })
  }

  /** A client's wire to the host at [port]: shows [joinToken] first, as a real client does, then speaks the protocol. */
  private class JoiningWire(lifetime: Lifetime, port: Int, joinToken: String) : SocketWire.Base("controller", lifetime, SynchronousScheduler) {
    init {
      val socket = joinUnattendedHost(port, joinToken)
      // Closes the socket when the connection lifetime ends; runCatching drops any failure from
      // close.
      lifetime.onTermination { runCatching { socket.close() } }
      // The reader thread connects the wire to a socket the token has already been written to.
      startThread("controller reader") { connect(socket) }
    }
  }
}
