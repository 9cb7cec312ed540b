/*
 * Wraps one send of a synchronizer's extra data as a suspendable function object taking a
 * CoroutineScope, so a caller can run it as coroutine work; the model, synchronizer and JSON text
 * are all fixed when the object is built.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtraDataHolder
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope

// Sends the serialized extra data of one synchronizer to the client.
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1x1(private val model: ProjectExtrasModel,
                                                                                        private val ext: ProjectCustomDataSynchronizer<*>,
                                                                                        private val json: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never used; each invocation does only the single fire below.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The JSON is captured at construction, so every invocation fires the same payload, paired
        // with ext.id.
        model.sendExtraData.fire(ProjectExtraDataHolder(ext.id, json))
    }
}
