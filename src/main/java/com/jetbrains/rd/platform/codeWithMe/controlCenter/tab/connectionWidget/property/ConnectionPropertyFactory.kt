/*
 * Builds editable duration entries for the connection widget. Each entry starts from a given
 * duration, and later edits are handed to a callback while a lifetime lasts.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.platform.codeWithMe.settings.properties.DurationProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration

/** Makes the widget's duration properties: each later entry is handed to the given callback while the lifetime lasts. */
object ConnectionPropertyFactory {
  /**
   * This overload starts from the setting's current value.
   */
  fun createDurationProperty(
    lifetime: Lifetime,
    configProperty: DurationProperty,
    onNewValue: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty = createDurationProperty(lifetime, configProperty.currentValue(), onEntryChange = onNewValue)

  fun createDurationProperty(
    lifetime: Lifetime,
    initialValue: Duration,
    onEntryChange: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty {
    // Whole seconds are shown in seconds, and anything else in milliseconds.
    val entry = Property(ConnectionConfigDurationEntry.of(initialValue))
    // Subscribing to change rather than to the property itself leaves out the initial value. The
    // subscription ends with the lifetime.
    entry.change.advise(lifetime, onEntryChange)
    return ConnectionConfigDurationProperty(entry)
  }
}
