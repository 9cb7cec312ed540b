/*
 * Forwards an edited UI ping delay entry to the widget model as a Kotlin duration.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationEntry

internal class ConnectionConfigInternalWidgetModelDelayPingUiPropertyClosure(
  private val connectionModel: ConnectionConfigInternalWidgetModel,
) : (ConnectionConfigDurationEntry) -> Unit {

  override fun invoke(duration: ConnectionConfigDurationEntry) {
    // Entries that convert to null are ignored, so the model is not called.
    duration.toKotlinDurationOrNull()?.let { newDelay ->
      connectionModel.onUiPingDelayChanged(newDelay)
    }
  }
}
