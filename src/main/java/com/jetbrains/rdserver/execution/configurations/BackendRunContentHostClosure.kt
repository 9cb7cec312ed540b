/*
 * Wraps the host as a suspend function of a CoroutineScope that ignores the scope and binds the
 * host with its model when invoked.
 */
package com.jetbrains.rdserver.execution.configurations

import kotlinx.coroutines.CoroutineScope

internal class BackendRunContentHostClosure(private val host: BackendRunContentHost) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        host.bindWithModel()
    }
}
