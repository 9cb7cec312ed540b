/*
 * Suspendable step that runs a fixed blocking action inside blockingContext, keeping the calling
 * coroutine's context available to it.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.progress.blockingContext
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    blockingContext(UnattendedRegisterBackendLocationStarterStartClosure2x1)
  }
}
