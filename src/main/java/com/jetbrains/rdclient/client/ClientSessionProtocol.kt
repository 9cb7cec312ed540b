@file:JvmName("ClientSessionProtocolKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol

private val PROTOCOL = Key.create<IProtocol>("rdclient.session.protocol")

/** The protocol this client session speaks with its host. */
val ClientAppSession.protocol: IProtocol
  get() = getUserData(PROTOCOL) ?: error("Session $this has no protocol: it is not connected to a host")

/** From now on this session speaks with its host over [protocol]. */
fun ClientAppSession.bindProtocol(protocol: IProtocol) {
  putUserData(PROTOCOL, protocol)
}
