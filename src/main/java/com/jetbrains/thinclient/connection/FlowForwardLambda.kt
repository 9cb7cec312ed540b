package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.settings.session.SessionConfig

/**
 * Collects the flow of [source] through [WrappedFlow].
 *
 * The flow is read in any case; nothing is collected when [SessionConfig.isEnabled] yields null.
 */
private suspend fun forwardFlow(source: FlowSource) {
  val gate = SessionConfig.isEnabled()
  val extracted = FlowSource.flow(source)
  if (gate == null) return
  WrappedFlow(extracted).collect { }
}
