/*
 * Reads the synchronizer extensions registered at the moment invoke runs and launches one child
 * coroutine per extension in the given scope, each running the per-synchronizer closure with the
 * same session and model.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts one synchronization per registered synchronizer; a failing one does not stop the others.
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(
    private val session: ClientProjectSession,
    private val model: ProjectExtrasModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (ext in ProjectCustomDataSynchronizer.EP_NAME.extensionList) {
            // invoke returns right after launching; the synchronizations keep running as children
            // of scope.
            scope.launch(block = BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1(session, model, ext))
        }
    }
}
