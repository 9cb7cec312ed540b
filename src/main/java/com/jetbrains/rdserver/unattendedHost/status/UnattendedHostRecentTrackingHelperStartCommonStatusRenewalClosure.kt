/*
 * Collects the shared status-update flow, passing each update to a collector that holds the active
 * and recent file paths, but only when no state code is read.
 */
package com.jetbrains.rdserver.unattendedHost.status

import java.nio.file.Path

import kotlinx.coroutines.CoroutineScope

internal class UnattendedHostRecentTrackingHelperStartCommonStatusRenewalClosure(
    private val activeFile: Path,
    private val recentFile: Path
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (UnattendedHostRecentTrackingHelper.readStateCode() != null) return
        UnattendedHostRecentTrackingHelper
            .applicationStatusUpdateFlow
            .collect(UnattendedHostRecentTrackingHelperStartCommonStatusRenewalClosure1x1(activeFile, recentFile))
    }
}
