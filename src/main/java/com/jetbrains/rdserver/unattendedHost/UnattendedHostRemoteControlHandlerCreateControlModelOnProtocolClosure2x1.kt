/*
 * Suspending callback that waits delayMillis, so 3000 gives a three-second pause, and then ends
 * the running application.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure2x1(
  private val delayMillis: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
    // The three flags force the exit, treat it as already confirmed, and request a restart.
    ApplicationManager.getApplication().exit(true, true, true)
  }
}
