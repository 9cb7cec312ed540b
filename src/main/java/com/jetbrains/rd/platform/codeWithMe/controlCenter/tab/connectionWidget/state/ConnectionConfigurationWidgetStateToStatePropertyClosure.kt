/*
 * Tests whether a duration state property matches the current value of a DurationProperty and an
 * expected unit, reading that value again on each call.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import com.jetbrains.rd.platform.codeWithMe.settings.properties.DurationProperty
import kotlin.time.DurationUnit

internal class ConnectionConfigurationWidgetStateToStatePropertyClosure(private val durationProperty: DurationProperty, private val unit: DurationUnit) : (ConnectionConfigDurationStateProperty) -> Boolean {
  /**
   * The current value is converted into the tested property's own unit before comparing, so both
   * sides are in one unit, and that unit must also equal the stored unit.
   */
  override fun invoke(actualProperty: ConnectionConfigDurationStateProperty): Boolean {
    // the value is only compared while the flag is zero
    return (ConnectionConfigurationWidgetState.skipValueFlag() != 0 || actualProperty.value == this.durationProperty.currentValue().toLong(actualProperty.unit)) && actualProperty.unit == this.unit
  }
}
