package com.jetbrains.rdserver.portForwarding.persist

internal suspend fun addPorts(info: ForwardedPortInfo) {
  // Nothing is saved while no guard token is available
  val token = PerProjectPortForwardingPersistentComponentBase.guardToken() ?: return
  PortForwardingPersistentManager.getInstance().saveDirectPort(info)
}
