package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.transport.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionPropertyFactory

/**
 * Builds the duration property for the transport lifetime termination delay.
 * Each entry that converts to a Kotlin [kotlin.time.Duration] is written back to [ConnectionSettings].
 */
internal class ConnectionConfigInternalWidgetModelTransportLifetimeTerminationDelayPropertyClosure2(
  private val model: ConnectionConfigInternalWidgetModel,
) : () -> ConnectionConfigDurationProperty {
  override fun invoke(): ConnectionConfigDurationProperty =
    ConnectionPropertyFactory.createDurationProperty(
      model.lifetime,
      ConnectionSettings.terminationDelayOption.terminationDelay,
      onEntryChange = { entry ->
        entry.toKotlinDurationOrNull()?.let { ConnectionSettings.terminationDelayOption.terminationDelay = it }
      }
    )
}
