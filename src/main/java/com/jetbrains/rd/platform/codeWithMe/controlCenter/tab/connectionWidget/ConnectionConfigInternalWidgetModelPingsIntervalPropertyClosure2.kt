/*
 * Builds the editable pings interval property, tied to the model's lifetime and reading the stored
 * pings interval setting. Edits are converted to Kotlin durations and saved through
 * ConnectionSettings.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.connection.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionPropertyFactory

internal class ConnectionConfigInternalWidgetModelPingsIntervalPropertyClosure2(
  private val model: ConnectionConfigInternalWidgetModel,
) : () -> ConnectionConfigDurationProperty {

  override fun invoke(): ConnectionConfigDurationProperty {
    return ConnectionPropertyFactory.createDurationProperty(
      lifetime = model.lifetime,
      configProperty = ConnectionSettings.instance.pingsIntervalSetting(),
      onNewValue = { duration ->
        duration.toKotlinDurationOrNull()?.let { newInterval ->
          ConnectionSettings.instance.setPingsInterval(newInterval)
        }
      },
    )
  }
}
