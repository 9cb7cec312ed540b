/*
 * Folds every consumed value into one running result with the given function and, when the
 * lifetime terminates, logs it once as a long under "watchdog.metric"; if no value arrived,
 * nothing is logged.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime

private class AggregateConsumer(
    lifetime: Lifetime,
    val logger: Logger,
    val unit: MetricUnit,
    val watchdogName: String,
    val aggregateFunc: (Double, Double) -> Double,
    val metricName: String) : IMetricConsumer {

  private var currentValue: Double? = null

  init {
    lifetime.onTermination {
      currentValue?.let { logger.logMeasurement("$watchdogName.$metricName", it.toLong(), unit) }
    }
  }

  override fun consumeValue(value: Double, comment: String?) {
    // The first value is stored as is and later ones are combined, so with max the values 3 then 5
    // leave 5.
    currentValue = currentValue?.let { aggregateFunc(it, value) } ?: value
  }
}
