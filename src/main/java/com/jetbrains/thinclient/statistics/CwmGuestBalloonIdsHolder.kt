/*
 * Reports balloon IDs for usage statistics, taking them from the value of every
 * GuestNotifications.DisplayId entry.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.jetbrains.thinclient.ui.GuestNotifications

@Suppress("UnstableApiUsage")
class CwmGuestBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // The list follows enum declaration order.
    return GuestNotifications.DisplayId.entries.map { it.value }
  }
}
