/*
 * Suspending function object that, when run in a coroutine scope, publishes the owner's collected
 * options to the remote options property.
 */
package com.jetbrains.rdserver.options

import com.jetbrains.codeWithMe.model.RemoteSearchableOptions
import kotlinx.coroutines.CoroutineScope

internal class BackendSearchableOptionsSessionListenerAppSessionInitializedClosure2(private val owner: BackendSearchableOptionsSessionListener, private val remoteSearchableOptions: RemoteSearchableOptions) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope is unused; each run replaces the property's value with whatever collectOptions
    // returns.
    remoteSearchableOptions.options.set(owner.collectOptions())
  }
}
