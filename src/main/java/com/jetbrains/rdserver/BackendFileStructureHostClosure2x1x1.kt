/*
 * Turns one selected-editor value into structure models sent to the frontend: none gives an empty
 * model, otherwise one per refresh signal.
 */
package com.jetbrains.rdserver

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.collectLatest

internal class BackendFileStructureHostClosure2x1x1(private val host: BackendFileStructureHost) : suspend (SelectedEditor?) -> Unit {
    override suspend fun invoke(editor: SelectedEditor?): Unit = with(host) {
        try {
            if (editor == null) {
                val model = emptyStructureModel()
                sendStructureModelToFrontend(model)
            } else {
                val data = buildStructureViewData(editor)
                refreshFlow
                    .collectLatest {
                        val model = prepareStructureModel(data)
                        sendStructureModelToFrontend(model)
                    }
            }
        } catch (ce: CancellationException) {
            // Rethrown so cancellation still stops the coroutine; other failures are only logged.
            throw ce
        } catch (e: Throwable) {
            BackendFileStructureHost.LOG.error(e)
        }
    }
}
