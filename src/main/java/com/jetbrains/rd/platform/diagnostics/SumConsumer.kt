/*
 * Adds each consumed value to a running sum and logs it as "<watchdogName>.sum" when the lifetime
 * ends, with the fraction truncated (2.7 logs as 2); under trace logging each value is also logged
 * separately.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime

private class SumConsumer(
  lifetime: Lifetime,
  val logger: Logger,
  val watchdogName: String
) : IMetricConsumer {
  private var sum : Double = 0.0
  private var traceCount: Int = 0

  init {
    lifetime.onTermination {
      logger.logMeasuredTime(
                      "$watchdogName.sum", sum.toLong())
    }
  }

  override fun consumeValue(value: Double, comment: String?) {
    sum += value
    if (logger.isTraceEnabled) {
      // traceCount numbers the entries N0, N1, and so on, and only advances while tracing is
      // enabled.
      logger.logMeasuredTime(
                      "$watchdogName.N${traceCount++}", value.toLong(), comment)
    }
  }
}
