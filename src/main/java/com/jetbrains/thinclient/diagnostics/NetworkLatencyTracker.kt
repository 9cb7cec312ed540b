/*
 * Publishes a reactive latency status from each report: a negative value marks no connection to
 * the host; otherwise the value is published as connected. If no newer report arrives within the
 * configured stale timeout, it is replaced by a no-value state that keeps that latency.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.settings.network.latency.LatencySettings
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
    private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

    private val _networkLatency =
        Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
    val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

    fun reportNetworkLatency(latency: Int) {
        // Starting the next lifetime cancels the stale check of the previous report
        val requestLifetime = staleStatusCheckLifetimes.next()
        if (latency < 0) {
            _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
        } else {
            _networkLatency.value = ThinClientNetworkLatency.Connected(latency)
            // The check runs only while this report's lifetime is alive, so a newer report or the
            // end of the connection stops it before it can overwrite the status.
            requestLifetime.launchBackground {
                delay(LatencySettings.staleStatusTimeout().get())
                _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
            }
        }
    }
}
