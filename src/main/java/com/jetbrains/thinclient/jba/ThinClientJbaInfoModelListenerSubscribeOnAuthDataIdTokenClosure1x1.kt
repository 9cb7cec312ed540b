package com.jetbrains.thinclient.jba

import kotlinx.coroutines.CoroutineScope

// Reads the current id token from the listener's JBA info service.
internal class ThinClientJbaInfoModelListenerSubscribeOnAuthDataIdTokenClosure1x1(
  private val listener: ThinClientJbaInfoModelListener
) : suspend (CoroutineScope) -> String {
  override suspend fun invoke(scope: CoroutineScope): String {
    return listener.jbaInfoService.idToken
  }
}
