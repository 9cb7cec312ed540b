package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

/** Which tabs the host's control centre shows: port forwarding needs a controlling client. */
enum class GatewayControlCenterTabFilter(val showPortForwarding: Boolean) {
  ALL(true),
  WITHOUT_PORT_FORWARDING(false);
}
