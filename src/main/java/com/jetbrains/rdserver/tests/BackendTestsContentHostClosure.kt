/*
 * A suspending callable that ignores its coroutine scope argument and just calls bindWithModel on
 * its host.
 */
package com.jetbrains.rdserver.tests

import kotlinx.coroutines.CoroutineScope

internal class BackendTestsContentHostClosure(
    private val host: BackendTestsContentHost
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        host.bindWithModel()
    }
}
