/*
 * Flattens the children of each ActionGroup in a CompositeIdWrapperGroup into one list, fetching
 * them concurrently.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.flatChildren(
    group: CompositeIdWrapperGroup,
    session: SuspendingUpdateSession,
): List<AnAction> {
    // Plain actions are dropped; awaitAll returns results in input order, so the list keeps group
    // order.
    return group.actions
        .filterIsInstance<ActionGroup>()
        .map { childGroup ->
            async { session.childrenSuspend(childGroup) }
        }
        .awaitAll()
        .flatten()
}
