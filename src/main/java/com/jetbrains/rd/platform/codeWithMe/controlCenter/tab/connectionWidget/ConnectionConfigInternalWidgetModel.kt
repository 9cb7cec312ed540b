package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration

/**
 * The model behind the internal connection widget: whether the widget is on, the wires' traffic as text, and the
 * delays it adds to direct and UI-thread pings to simulate a slow connection.
 */
class ConnectionConfigInternalWidgetModel(val lifetime: Lifetime) {
  val enabledProperty = Property(false)
  val transportSpeedStateProperty = Property("")
  val directPingDelay = Property<Duration?>(null)
  val uiPingDelay = Property<Duration?>(null)

  fun onDirectPingDelayChanged(delay: Duration) {
    directPingDelay.value = delay
  }

  fun onUiPingDelayChanged(delay: Duration) {
    uiPingDelay.value = delay
  }
}
