package com.jetbrains.rdserver.unattendedHost

import com.intellij.idea.createApplication
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.keymap.ex.KeymapManagerEx
import com.jetbrains.codeWithMe.model.RemoteControlKeymap
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.protocolPair
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** The controlling client's keymap becomes the unattended host's while the client is connected. */
class RemoteControlHandlerTest : PluginTest({ createApplication(unitTestMode = true) }) {
  @Test
  fun `the controller's keymap is the host's until the controller leaves`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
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
