package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.createApplication
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.keymap.ex.KeymapManagerEx
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.model.RemoteControlKeymap
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.InProcessWire
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.SynchronousScheduler
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** The controlling client's keymap becomes the unattended host's while the client is connected. */
class RemoteControlHandlerTest {
  private val app = createApplication(unitTestMode = true)
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    Disposer.dispose(app)
  }

  @Test
  fun `the controller's keymap is the host's until the controller leaves`() {
    val (hostWire, clientWire) = InProcessWire.createPair(SynchronousScheduler)
    val hostProtocol: IProtocol = Protocol("host", Serializers(), Identities(IdKind.Server), SynchronousScheduler, hostWire, lifetime)
    val clientProtocol: IProtocol = Protocol("client", Serializers(), Identities(IdKind.Client), SynchronousScheduler, clientWire, lifetime)
    val connection = lifetime.createNested()
    UnattendedHostRemoteControlHandler(ClientSessionsUtil.getCurrentSession(app)).createControlModel(hostProtocol, connection)

    val remoteControl = clientProtocol.codeWithMeUnattendedHostControlModel.session.value!!
    remoteControl.setHostKeymap.fire(RemoteControlKeymap("Client keymap", listOf("ctrl C")))
    val keymaps = KeymapManagerEx.getInstanceEx()
    assertEquals("Client keymap", keymaps.activeKeymap.name)

    connection.terminate()
    assertNull(keymaps.schemeManager.findSchemeByName("Client keymap"))
    assertEquals("Default", keymaps.activeKeymap.name)
  }
}
