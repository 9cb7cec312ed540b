package com.jetbrains.rdserver.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.extensions.PluginId
import com.intellij.platform.settings.SettingDescriptor
import com.jetbrains.rd.ide.model.SettingChangeModel
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.codeWithMe.settings.RemoteSettingInfo
import com.jetbrains.rd.platform.codeWithMe.settings.RemoteSettingInfo.Direction
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.test.assertEquals
import kotlin.test.assertNull
import com.jetbrains.rdserver.protocolPair

private val PLUGIN_XML = pluginXml("""
    <applicationService serviceImplementation="com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageService" client="remote"/>
""")

/** A guest's settings service sends the host's synchronised values to the guest and takes only the changes a guest may make. */
class PerClientSettingsStorageTest : PluginTest(PLUGIN_XML) {
  @Test
  fun `host values reach the guest and only allowed guest changes are stored`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val received = LinkedBlockingQueue<SettingChangeModel>()
    clientProtocol.settingsModel.settingsChanges.advise(lifetime) { received += it }

    val guest = joinClient(lifetime, hostProtocol)

    val plugin = PluginId.getId("test.plugin")
    val fontSize = SettingDescriptor<Int>("fontSize", plugin)
    val theme = SettingDescriptor<String>("theme", plugin)
    val service = guest.getService(BackendPerClientSettingsStorageService::class.java)
    service.registerRemoteSetting("test.plugin.fontSize", RemoteSettingInfo(Direction.InitialFromBackend, allowedInCwm = true))
    service.registerRemoteSetting("test.plugin.theme", RemoteSettingInfo(Direction.InitialFromFrontend, allowedInCwm = false))
    ClientId.withClientId(guest.clientId) { service.setItem(fontSize, 14) }

    val initial = received.poll(10, TimeUnit.SECONDS)!!
    assertEquals("fontSize", initial.key)
    assertEquals("14", initial.value!!.decodeToString())

    // A guest that is not the controller may not change a setting that is not allowed in a shared session.
    clientProtocol.settingsModel.settingsChanges.fire(SettingChangeModel(null, "theme", "test.plugin", null, "dark".encodeToByteArray()))
    clientProtocol.settingsModel.settingsChanges.fire(SettingChangeModel(null, "fontSize", "test.plugin", null, "16".encodeToByteArray()))
    // the changes arrive in order on the host's side: once the second is stored, the first was handled
    waitFor { service.getItem(fontSize) == "16" }
    assertEquals("16", service.getItem(fontSize))
    assertNull(service.getItem(theme))
  }

  @Test
  fun `binding from a scope that waits for its children returns`() {
    val (hostProtocol, _) = protocolPair(lifetime)
    val service = joinClient(lifetime, hostProtocol).getService(BackendPerClientSettingsStorageService::class.java)
    // the collector of reloads belongs to the service's scope, not to the caller's
    runBlocking { withTimeout(10_000) { coroutineScope { service.bindWithModel(hostProtocol.settingsModel) } } }
  }
}
