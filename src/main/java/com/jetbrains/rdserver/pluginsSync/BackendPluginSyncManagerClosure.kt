package com.jetbrains.rdserver.pluginsSync

import com.jetbrains.rd.util.threading.asRdScheduler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Serves the client's disable requests on the IO scheduler,
 * answering each with the result of disabling the plugin on the backend.
 */
internal class BackendPluginSyncManagerClosure(private val manager: BackendPluginSyncManager) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    manager.model.disable.set(handlerScheduler = Dispatchers.IO.asRdScheduler) { plugin ->
      manager.disablePlugin(plugin)
    }
  }
}
