package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationEntry
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigDurationStateProperty

/**
 * Copies the entered value and unit into [stateProperty].
 *
 * The value falls back to 0 when no active tab key is set or the entry can't be parsed as a number.
 */
internal class ConnectionConfigInternalWidgetModelUpdateStatePropertyOnChangeClosure(
  private val stateProperty: ConnectionConfigDurationStateProperty,
) : (ConnectionConfigDurationEntry) -> Unit {
  override fun invoke(durationEntry: ConnectionConfigDurationEntry) {
    val activeTabKey = ConnectionConfigInternalWidgetTab.activeTabKey()
    stateProperty.value = if (activeTabKey != null) durationEntry.value.toLongOrNull() ?: 0L else 0L
    stateProperty.unit = durationEntry.unit
  }
}
