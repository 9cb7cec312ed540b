/*
 * Suspends until the termination source signals and returns its first value as the action, which
 * then supplies the message and close handling.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.connection.TerminationSource
import kotlinx.coroutines.flow.first

public class SignalTerminationCustomizer : TerminationCustomizer {
    override suspend fun getTerminationActionSuspending(): TerminationAction? {
        val flow = TerminationSource.getInstance().terminationSignal.asFlow()
        return flow.first()
    }
}
