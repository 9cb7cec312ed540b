/*
 * Wraps a client project session and its extras model as a suspend function that runs the
 * companion 1x1 closure with both.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.supervisorScope

// Runs the per-session synchronization in a supervisor scope.
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure(
    private val session: ClientProjectSession,
    private val model: ProjectExtrasModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; invoke returns only after every child launched in the
     * supervisor scope finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed child does not cancel its siblings here.
        supervisorScope(BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(session, model))
    }
}
