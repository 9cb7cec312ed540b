// Stand-in for the protocol library: waiting, with short sleeps, until a condition holds.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.Duration

object SpinWait {
  /** Waits until [condition] holds, [lifetime] ends or [timeout] passes; says whether the condition holds. */
  fun spinUntil(lifetime: Lifetime, timeout: Duration, condition: () -> Boolean): Boolean {
    val deadline = System.nanoTime() + timeout.toNanos()
    while (true) {
      if (condition()) return true
      if (!lifetime.isAlive || System.nanoTime() - deadline >= 0) return false
      Thread.sleep(1)
    }
  }

  fun spinUntil(timeoutMs: Long, condition: () -> Boolean): Boolean = spinUntil(Lifetime.Eternal, Duration.ofMillis(timeoutMs), condition)

  fun spinUntil(condition: () -> Boolean): Boolean = spinUntil(Lifetime.Eternal, Duration.ofMillis(Long.MAX_VALUE / 1_000_000), condition)
}
