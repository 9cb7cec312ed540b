package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.connectionState.ConnectionStateValue

/**
 * Converts a [ConnectionStateValue] to its string form for wiring the connection state property.
 */
internal object ConnectionConfigInternalWidgetModelWireConnectionStatePropertyClosure1x1 : (ConnectionStateValue) -> String {
  override fun invoke(state: ConnectionStateValue): String = state.toString()
}
