package com.jetbrains.rdserver.jba

import com.intellij.util.awaitCancellationAndInvoke
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

/**
 * Watches the model host's user data for the given lifetime and registers
 * an action to run once the scope is cancelled.
 */
internal class BackendJbaInfoServiceDelegateImplClosure1x1(
    private val delegateImpl: BackendJbaInfoServiceDelegateImpl
) : suspend (CoroutineScope, Lifetime) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
        delegateImpl.modelHost.userData.advise(lifetime, BackendJbaInfoServiceDelegateImplClosure1x1x1)

        scope.awaitCancellationAndInvoke(BackendJbaInfoServiceDelegateImplClosure1x1x2())
    }
}
