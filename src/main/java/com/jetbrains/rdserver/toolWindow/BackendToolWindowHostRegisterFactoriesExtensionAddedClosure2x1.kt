package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.ToolWindowEP
import kotlinx.coroutines.CoroutineScope

// Registers the lazily created client tool window for a newly added extension.
internal class BackendToolWindowHostRegisterFactoriesExtensionAddedClosure2x1(
    private val host: BackendToolWindowHost,
    private val extension: ToolWindowEP,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.registerLazyClientToolWindow(extension)
    }
}
