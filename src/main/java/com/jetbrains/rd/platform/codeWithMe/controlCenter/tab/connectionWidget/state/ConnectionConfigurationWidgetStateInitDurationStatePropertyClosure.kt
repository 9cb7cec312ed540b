/*
 * Tests whether a duration state property matches a fixed default value and unit, as a predicate
 * over ConnectionConfigDurationStateProperty.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import kotlin.time.DurationUnit

internal class ConnectionConfigurationWidgetStateInitDurationStatePropertyClosure(private val defaultValue: Long, private val defaultUnit: DurationUnit) : (ConnectionConfigDurationStateProperty) -> Boolean {
  /**
   * The unit must always equal defaultUnit, so a property in MINUTES fails against a SECONDS
   * default even when the values agree.
   */
  override fun invoke(actualProperty: ConnectionConfigDurationStateProperty): Boolean {
    // the value is only compared while the flag is non-zero
    return (ConnectionConfigurationWidgetState.compareValueFlag() == 0 || actualProperty.value == this.defaultValue) && actualProperty.unit == this.defaultUnit
  }
}
