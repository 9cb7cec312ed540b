/*
 * Builds the editable idle timeout property for the connection widget. It is tied to the model's
 * lifetime and reads the stored idle timeout setting. Each edited value is converted and written
 * back through ConnectionSettings.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.connection.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionPropertyFactory

internal class ConnectionConfigInternalWidgetModelConnectionIdleTimeoutPropertyClosure2(
  private val model: ConnectionConfigInternalWidgetModel,
) : () -> ConnectionConfigDurationProperty {

  override fun invoke(): ConnectionConfigDurationProperty {
    return ConnectionPropertyFactory.createDurationProperty(
      lifetime = model.lifetime,
      configProperty = ConnectionSettings.instance.idleTimeoutSetting(),
      onNewValue = { duration ->
        duration.toKotlinDurationOrNull()?.let { newTimeout ->
          ConnectionSettings.instance.setIdleTimeout(newTimeout)
        }
      },
    )
  }
}
