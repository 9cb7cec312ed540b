package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import javax.swing.Icon

/** Where the forwarding of one port shown in the port forwarding tab stands. */
sealed class PortForwardingStatus {
  /** Asked for, no counterpart port yet. */
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.BalloonInformation

    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Waiting for the port to be forwarded" else "Waiting for port ${port.targetPortNumber} to be forwarded"
  }

  /** Forwarded: a counterpart port is assigned. */
  object Success : PortForwardingStatus()

  /** The counterpart port could not be assigned, for [reason]. */
  class Error(val reason: String) : PortForwardingStatus()
}
