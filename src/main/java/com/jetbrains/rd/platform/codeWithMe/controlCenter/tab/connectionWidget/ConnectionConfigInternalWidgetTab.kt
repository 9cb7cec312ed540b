package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

/**
 * The internal connection tab of the control center over its [model]. While a tab is shown it is the active one:
 * [tag] gives it and [activeTabKey] its key; both are null when none is shown.
 */
class ConnectionConfigInternalWidgetTab(val model: ConnectionConfigInternalWidgetModel) {
  /** Whether a simulated delay is set, which the reset link takes back. */
  fun requireReset(): Boolean = model.directPingDelay.value != null || model.uiPingDelay.value != null

  fun shown() {
    active = this
  }

  fun hidden() {
    if (active === this) active = null
  }

  companion object {
    const val KEY = "connection.internal"

    @Volatile
    private var active: ConnectionConfigInternalWidgetTab? = null

    @JvmStatic
    fun tag(): ConnectionConfigInternalWidgetTab? = active

    @JvmStatic
    fun activeTabKey(): String? = active?.let { KEY }
  }
}
