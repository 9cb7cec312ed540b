package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration as typed into the widget: the number as text, and its unit. */
data class ConnectionConfigDurationEntry(val value: String, val unit: DurationUnit) {
  /** The entry as a duration; null when the text is not a whole number of at least zero. */
  fun toKotlinDurationOrNull(): Duration? = value.trim().toLongOrNull()?.takeIf { it >= 0 }?.toDuration(unit)

  companion object {
    /** The entry showing [duration] in seconds when it is whole seconds, else in milliseconds. */
    fun of(duration: Duration): ConnectionConfigDurationEntry {
      val millis = duration.inWholeMilliseconds
      return if (millis % 1000 == 0L) ConnectionConfigDurationEntry((millis / 1000).toString(), DurationUnit.SECONDS)
      else ConnectionConfigDurationEntry(millis.toString(), DurationUnit.MILLISECONDS)
    }
  }
}
