/*
 * Adapts the host into a suspend callback on a scope that runs the host's bindWithModel, ignoring
 * the scope argument.
 */
package com.jetbrains.rdserver

import kotlinx.coroutines.CoroutineScope

internal class BackendFileStructureHostClosure(private val host: BackendFileStructureHost) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(host) { bindWithModel() }
}
