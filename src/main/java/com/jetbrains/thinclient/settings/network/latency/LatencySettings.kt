package com.jetbrains.thinclient.settings.network.latency

import java.util.concurrent.atomic.AtomicLong

/** Settings of the latency shown on the client. */
object LatencySettings {
  private val staleStatusTimeoutMillis = AtomicLong(10_000L)

  /** After how many milliseconds without a new report the last latency counts as stale. */
  fun staleStatusTimeout(): AtomicLong = staleStatusTimeoutMillis
}
