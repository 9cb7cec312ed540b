package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

/**
 * Empty block; it completes as soon as it is run in the given scope.
 */
internal class BackendProjectViewPaneBindingWaitTreeModelReadyClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {}
}
