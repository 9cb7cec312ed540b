/*
 * Emits a signal on the shared status-update flow over and over, waiting RENEW_TIMEOUT between
 * emissions when no state code was read, and deletes the active file when the loop stops.
 */
package com.jetbrains.rdserver.unattendedHost.status

import java.nio.file.Files
import java.nio.file.Path

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class UnattendedHostRecentTrackingHelperStartCommonStatusRenewalClosure2(private val activeFile: Path) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Read once before the loop, so a state code that appears later does not change the
        // pacing.
        val stateCode = UnattendedHostRecentTrackingHelper.readStateCode()
        try {
            // This loop never exits normally, so the finally block runs only on cancellation or an
            // exception.
            while (true) {
                UnattendedHostRecentTrackingHelper
                    .applicationStatusUpdateFlow
                    .emit(Unit)
                if(stateCode == null) {
                    delay(UnattendedHostRecentTrackingHelper.RENEW_TIMEOUT)
                }

            }
        }
        finally {
            // The active marker file is removed once the renewal loop ends
            Files.delete(activeFile)
        }
    }
}
