package com.jetbrains.rdserver.jba

import com.intellij.openapi.diagnostic.Logger

/** Runs when the controller's session ends: its account no longer answers the host's queries. */
internal class BackendJbaInfoServiceDelegateImplClosure1x1x2 : suspend () -> Unit {
  override suspend fun invoke() {
    Logger.getInstance(BackendJbaInfoServiceDelegateImpl::class.java).info("Controller's session ended: its account is no longer used")
  }
}
