package com.jetbrains.thinclient.unattendedHost.controlCenter

import org.jetbrains.annotations.Nls

/**
 * A new state for the status part of the host label: how it looks ([kind]) and what it says ([statusText]).
 * Put into the action's presentation under [UnattendedHostMenuLabelAction.STATUS_KEY].
 */
data class StatusLabelUpdate(val kind: Kind, @Nls val statusText: String?) {
  enum class Kind { NONE, INFO, WARNING, ERROR }
}
