/*
 * Discards each emitted value and forwards a fresh DisconnectedTermination to the delegate
 * collector instead.
 */
package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.FlowCollector

public class TerminationCollector<T>(private val delegate: FlowCollector<DisconnectedTermination>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val end = DisconnectedTermination()
        delegate.emit(end)
    }
}
