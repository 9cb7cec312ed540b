package com.jetbrains.rdserver.portForwarding.persist

internal suspend fun removePorts(info: ForwardedPortInfo) {
  // Nothing is removed while no guard token is available
  val token = PerProjectPortForwardingPersistentComponentBase.guardToken() ?: return
  PortForwardingPersistentManager.getInstance().removeDirectPort(info)
}
