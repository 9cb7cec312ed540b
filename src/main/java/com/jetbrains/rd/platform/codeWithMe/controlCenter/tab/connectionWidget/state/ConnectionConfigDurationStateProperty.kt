package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import kotlin.time.DurationUnit

/** A duration of the widget as kept in its saved state: the number and its unit. */
class ConnectionConfigDurationStateProperty(
  var value: Long = 0L,
  var unit: DurationUnit = DurationUnit.SECONDS,
)
