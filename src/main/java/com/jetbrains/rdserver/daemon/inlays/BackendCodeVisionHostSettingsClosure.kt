/*
 * Wraps the binding of the settings to the model for one client project session in a suspending
 * block that can be launched in a coroutine scope.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.openapi.client.ClientProjectSession
import kotlinx.coroutines.CoroutineScope

internal class BackendCodeVisionHostSettingsClosure(private val settings: BackendCodeVisionHost.Settings, private val session: ClientProjectSession) : suspend (CoroutineScope) -> (Unit) {
  override suspend fun invoke(s: CoroutineScope) {
    settings.bindWithModel(session)
  }
}
