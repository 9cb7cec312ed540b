package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.ide.model.PluginDescriptorModel

import kotlinx.coroutines.CoroutineScope

/**
 * Asks the client whether the plugin is installed there.
 *
 * If it is, nothing else is done. Otherwise the plugin is marked as checked
 * and a backend install is fired for it.
 */
internal class BackendPluginSyncManagerListenerInstallClosure1x1(
  private val manager: BackendPluginSyncManager,
  private val plugin: PluginDescriptorModel,
  private val pluginId: PluginId,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val clientInstalled = manager.model.pluginClientInstalled.startSuspending(plugin)

    if (!clientInstalled) {
      BackendPluginSyncManager.alreadyCheckedPlugins.add(pluginId)
      manager.model.backendInstall.fire(plugin)
    }
  }
}
