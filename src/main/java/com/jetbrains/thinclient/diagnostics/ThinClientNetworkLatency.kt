package com.jetbrains.thinclient.diagnostics

/** What the client knows of its latency to the host. */
sealed class ThinClientNetworkLatency {
  /** No latency was reported yet. */
  object NotInitialized : ThinClientNetworkLatency()

  /** The last report said the host can't be reached. */
  object NoConnectionToHost : ThinClientNetworkLatency()

  /** The host answered in [latency] milliseconds. */
  data class Connected(val latency: Int) : ThinClientNetworkLatency()

  /** No new report came in time; [lastLatency] is the last one known. */
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
}
