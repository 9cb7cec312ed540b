/*
 * Simulates a slow UI when the internal widget tab's tag is set and a delay is given: each round
 * switches to the EDT, blocks it for about uiDelay through threadSleepLoop, then waits one second
 * before the next round.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

// Repeatedly blocks the EDT for the given delay in short sleeps, pausing a second between rounds.
internal class ConnectionWidgetDelayableUiProcessorLaunchUiDelaysProcessorInternalClosure2x1 : suspend (Duration?) -> Unit {
  override suspend fun invoke(uiDelay: Duration?) {
    val tag = ConnectionConfigInternalWidgetTab.tag()
    if (tag != null) {
      if (uiDelay == null) {
        return
      }
      // Each sleep is capped at 100 ms, so with a 250 ms delay the EDT sleeps in 100 ms steps and
      // cancellation is checked between them.
      val threadSleepDelay = uiDelay.toLong(DurationUnit.MILLISECONDS).coerceAtMost(100L)
      while (true) {
        coroutineScope {
          // The tag is read again each round, so a cleared tag skips the EDT blocking for that
          // round.
          if (ConnectionConfigInternalWidgetTab.tag() != null) {
            withContext(Dispatchers.EDT) {
              threadSleepLoop(uiDelay, this@coroutineScope, threadSleepDelay)
            }
          }
        }
        if (tag == null) {
          break
        } else {
          delay(1.seconds)
        }
      }
    }
  }
}
