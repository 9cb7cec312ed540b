package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns every value of the wrapped flow into a DisconnectedTermination
public class TerminationFlow(
    private val flow: Flow<Unit>
) : Flow<DisconnectedTermination> {
    override suspend fun collect(collector: FlowCollector<DisconnectedTermination>) {
        flow.collect(TerminationCollector(collector))
    }
}
