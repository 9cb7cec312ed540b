/*
 * Suspendable callback that asks the service to force-reload one component's state for the given
 * keys and reason.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import kotlinx.coroutines.CoroutineScope

internal class BackendPerClientSettingsStorageServiceForceReloadComponentStateClosure2(
    private val service: BackendPerClientSettingsStorageService,
    private val componentName: String,
    private val effectiveKeys: List<String>,
    private val reloadReason: RdSettingsStorageService.ReloadReason
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read when the coroutine runs, so clearing it beforehand skips the reload.
        if (BackendLanguageAndRegionSettingsListener.isAltFlowFlagSet()) {
            service.forceReloadComponentState(componentName, effectiveKeys, reloadReason)
        }
    }
}
