/*
 * Suspendable callback that, when run in a coroutine, pushes the host's action registry into the
 * given model; the scope argument is unused.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.CoroutineScope

internal class BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(
  private val host: BackendActionsRegistrationHost,
  private val model: AsyncActionsModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    host.sendActionRegistry(model)
  }
}
