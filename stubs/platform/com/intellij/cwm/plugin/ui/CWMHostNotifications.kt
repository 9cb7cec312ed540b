// Stand-in for the IDE's shared-session plug-in: the ids of the host's notifications.
package com.intellij.cwm.plugin.ui

object CWMHostNotifications {
  enum class DisplayId(val value: String) {
    TERMINAL_SHARED_STATUS("cwm.terminal.shared.status")
  }
}
