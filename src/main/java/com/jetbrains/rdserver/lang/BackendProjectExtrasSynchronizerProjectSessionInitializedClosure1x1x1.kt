/*
 * Runs until the synchronizer's flow of values for the session's project completes, handling
 * values strictly in order: each is encoded with the synchronizer's own serializer in the
 * collecting coroutine's context, then the coroutine waits for the EDT step before taking the next
 * value.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

// Collects the values of one synchronizer for the session's project and sends each, as JSON, to the client.
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1(
    private val session: ClientProjectSession,
    private val model: ProjectExtrasModel,
    private val ext: ProjectCustomDataSynchronizer<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The star-projected synchronizer is cast so getValues and serializer share Any?; both
        // come from the same ext, so they agree.
        @Suppress("UNCHECKED_CAST")
        val synchronizer = ext as ProjectCustomDataSynchronizer<Any?>
        synchronizer.getValues(session.project).collect { value ->
            val json = Json.encodeToString(synchronizer.serializer, value)
            withContext(Dispatchers.EDT, BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1x1(model, ext, json))
        }
    }
}
