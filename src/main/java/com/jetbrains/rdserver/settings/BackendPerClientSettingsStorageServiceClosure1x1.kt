package com.jetbrains.rdserver.settings

import kotlinx.coroutines.CoroutineScope

/** Once the client's endpoint is connected, sends it the values that go to the frontend at the start. */
internal class BackendPerClientSettingsStorageServiceClosure1x1(
  private val service: BackendPerClientSettingsStorageService
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    service.endpointConnected.await()
    service.sendInitialValues()
  }
}
