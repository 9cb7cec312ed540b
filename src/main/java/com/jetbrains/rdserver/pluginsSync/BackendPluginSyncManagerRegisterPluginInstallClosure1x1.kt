package com.jetbrains.rdserver.pluginsSync

import com.intellij.openapi.updateSettings.impl.PluginDownloader
import kotlinx.coroutines.CoroutineScope

// Coroutine body started when a plugin install is registered: installs the downloaded plugin.
internal class BackendPluginSyncManagerRegisterPluginInstallClosure1x1(
    private val downloader: PluginDownloader,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        downloader.install()
    }
}
