/*
 * Suspends until SignalService reports its first disconnect, then returns that event turned into a
 * DisconnectedTermination as the action.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.SignalService
import kotlinx.coroutines.flow.first

public class LoggingTerminationCustomizer : TerminationCustomizer {
    override suspend fun getTerminationActionSuspending(): TerminationAction? {
        val flow = SignalService.getInstance().disconnectedSignal.asFlow()
        return TerminationFlow(flow).first()
    }
}
