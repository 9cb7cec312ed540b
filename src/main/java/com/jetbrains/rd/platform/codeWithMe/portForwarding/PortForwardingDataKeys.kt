package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

/** The forwarded port an action is about. */
object PortForwardingDataKeys {
  @JvmField
  val PORT: DataKey<ForwardedPort> = DataKey.create("rd.forwardedPort")
}
