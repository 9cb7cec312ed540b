/*
 * Blocks the calling thread in fixed-length sleeps until uiDelay has passed on readClock, and
 * checks the given scope for cancellation before each sleep.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.codeWithMe.model.MethodResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.lang.reflect.InvocationTargetException
import kotlin.time.Duration

internal fun threadSleepLoop(
  uiDelay: Duration,
  innerScope: CoroutineScope,
  threadSleepDelay: Long
) {
  val tag = ConnectionConfigInternalWidgetTab.tag()
  val start = readClock()

  do {
    val currentNanos = readClock()
    // Time is counted from the first reading, so a 250 ms delay with 100 ms sleeps leaves the loop
    // after the third sleep, at about 300 ms.
    if (currentNanos >= start + uiDelay.inWholeNanoseconds) {
      break
    }

    // Throws CancellationException if innerScope was cancelled, so the blocking ends before the
    // next sleep.
    innerScope.ensureActive()
    Thread.sleep(threadSleepDelay)
  } while (tag != null)
}

// Reads the nanosecond clock through a reflectively resolved method, rethrowing its own exception.
private fun readClock(): Long {
  val args = MethodResolver.invocationArgs()
  val uptimeClock = MethodResolver.resolve(1674737311573751075L, 50471359354613L)
  try {
    return uptimeClock.invoke(null, *args) as Long
  } catch (e: InvocationTargetException) {
    throw e.targetException
  }
}
