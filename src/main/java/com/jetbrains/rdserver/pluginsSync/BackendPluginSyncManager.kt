package com.jetbrains.rdserver.pluginsSync

import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.updateSettings.impl.PluginDownloader
import com.jetbrains.rd.ide.model.PluginDescriptorModel
import com.jetbrains.rd.ide.model.PluginSyncModel
import com.jetbrains.rd.ide.model.pluginSyncModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the plug-ins of the host and of one client in step: the client may ask the host to disable a plug-in, and a
 * plug-in loaded or unloaded on the host is offered to the client when the client does not have it in the same state.
 */
@Service(Service.Level.APP)
class BackendPluginSyncManager(val session: ClientAppSession) : LifetimedService() {
  val model: PluginSyncModel by lazy { session.protocol.pluginSyncModel }

  /** Serves the client's requests from now on. */
  fun bind() {
    serviceLifetime.launch(action = BackendPluginSyncManagerClosure(this))
  }

  /** Disables the plug-in on the host; false when it is not installed or was disabled already. */
  fun disablePlugin(plugin: PluginDescriptorModel): Boolean {
    val id = PluginId.getId(plugin.pluginId)
    if (!PluginManagerCore.isPluginInstalled(id)) return false
    return PluginManagerCore.disablePlugin(id)
  }

  /** Installs a fetched plug-in on the host, in this manager's lifetime. */
  fun registerPluginInstall(downloader: PluginDownloader) {
    serviceLifetime.launch(action = BackendPluginSyncManagerRegisterPluginInstallClosure1x1(downloader))
  }

  /** Offers the host's plug-in changes to the client; each plug-in is offered once per run. */
  val listener: DynamicPluginListener = object : DynamicPluginListener {
    override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
      val id = pluginDescriptor.pluginId
      if (id in alreadyCheckedPlugins) return
      serviceLifetime.launch(action = BackendPluginSyncManagerListenerInstallClosure1x1(this@BackendPluginSyncManager, PluginDescriptorModel(id.idString), id))
    }

    override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
      val id = pluginDescriptor.pluginId
      if (isUpdate || id in alreadyCheckedPlugins) return
      serviceLifetime.launch(action = BackendPluginSyncManagerListenerUninstallClosure1x1(this@BackendPluginSyncManager, PluginDescriptorModel(id.idString), id))
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendPluginSyncManager = session.getService(BackendPluginSyncManager::class.java)

    /** Plug-ins the client was already told about, so that its own change coming back is not offered again. */
    val alreadyCheckedPlugins: MutableSet<PluginId> = ConcurrentHashMap.newKeySet()
  }
}
