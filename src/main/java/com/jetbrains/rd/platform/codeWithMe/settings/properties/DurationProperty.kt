package com.jetbrains.rd.platform.codeWithMe.settings.properties

import kotlin.time.Duration

/** A duration setting: its default, and the value set over it, if any. */
class DurationProperty(val name: String, val defaultValue: Duration) {
  @Volatile
  private var value: Duration? = null

  /** The value set, or the default when none was set. */
  fun currentValue(): Duration = value ?: defaultValue

  fun setValue(newValue: Duration) {
    value = newValue
  }

  /** Goes back to the default. */
  fun reset() {
    value = null
  }
}
