/*
 * Works as a suspendable callback for one project: it watches the settings model's project-ready
 * events, completes the service's endpoint-connected signal when this project turns ready, and may
 * then invert a shared flow flag.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

internal class BackendPerClientSettingsStorageServiceClosure2(
    private val project: Project,
    private val service: BackendPerClientSettingsStorageService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Captured before subscribing, so the final update inverts this snapshot rather than the
        // flag's later value.
        val flowFlag = BackendLanguageAndRegionSettingsListener.isFlowFlagSet()
        val projectId = project.rdProjectId
        val model = service.appSession.protocol.settingsModel
        // Completes the endpoint connection once this project is reported ready; stops advising after that
        model.projectIsReady.adviseUntil(service.serviceLifetime) {
            val eventFlowFlag = BackendLanguageAndRegionSettingsListener.isFlowFlagSet()
            val isReady = it.newValueOpt == true
            // While the flag is set, a true value for any key stops advising without completing
            // the signal; a non-true value always keeps advising.
            if (eventFlowFlag || !isReady) {
                isReady
            } else if (projectId == it.key) {
                service.endpointConnected.complete(Unit)
                true
            } else false
        }
        // A non-null flow marker leaves the flag untouched.
        if (ActionTimestamp.flowMarker() != null)
            return
        BackendLanguageAndRegionSettingsListener.updateFlowFlag(!flowFlag)
    }
}
