package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

/**
 * The saved state of the connection widget. Its checks of a saved duration against a default or a setting compare
 * the number as well as the unit: [compareValueFlag] is non-zero and [skipValueFlag] zero.
 */
class ConnectionConfigurationWidgetState {
  companion object {
    @JvmStatic
    fun compareValueFlag(): Int = 1

    @JvmStatic
    fun skipValueFlag(): Int = 0
  }
}
