/*
 * Writes the active and recent-projects files again, at the paths it was built with, each time the
 * update flow it collects gives a value.
 */
package com.jetbrains.rdserver.unattendedHost.status

import kotlinx.coroutines.flow.FlowCollector
import java.nio.file.Path

/** Writes the status files anew on each update. */
internal class UnattendedHostRecentTrackingHelperStartCommonStatusRenewalClosure1x1(
  private val activeFile: Path,
  private val recentFile: Path
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    // An exception from the write leaves emit and ends the collection that called it.
    UnattendedHostRecentTrackingHelper.writeStatus(activeFile, recentFile)
  }
}
