package com.jetbrains.rd.platform.diagnostics

/** The unit of a measured value; its id is written after the value in structured logs. */
enum class MetricUnit(val id: String) {
  Milliseconds("ms"),
  Bytes("b"),
  Count(""),
}

/** Takes the values of one metric as they are measured. */
interface IMetricConsumer {
  fun consumeValue(value: Double, comment: String? = null)
}
