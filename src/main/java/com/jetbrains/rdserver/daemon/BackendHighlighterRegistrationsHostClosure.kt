/*
 * Suspend function object whose invocation only calls the host's bindWithModel and does not use
 * the supplied coroutine scope.
 */
package com.jetbrains.rdserver.daemon

import kotlinx.coroutines.CoroutineScope

internal class BackendHighlighterRegistrationsHostClosure(
  private val host: BackendHighlighterRegistrationsHost,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    host.bindWithModel()
  }
}
