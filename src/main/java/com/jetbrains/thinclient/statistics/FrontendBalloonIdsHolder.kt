/*
 * Supplies balloon ids for usage statistics, one per FrontendNotificationsGroup.DisplayId entry,
 * taken from that entry's string value in declaration order.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.jetbrains.thinclient.ui.FrontendNotificationsGroup

class FrontendBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> =
    FrontendNotificationsGroup.DisplayId.entries.map { it.value }
}
