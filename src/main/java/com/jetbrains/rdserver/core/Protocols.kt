@file:JvmName("ProtocolsKt")
package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol

/** The protocol of the connection a client session came in on. */
val PROTOCOL_KEY: Key<IProtocol> = Key.create("rdserver.session.protocol")

/** The protocol the client of this session speaks over its connection. */
val ClientAppSession.protocol: IProtocol
  get() = getUserData(PROTOCOL_KEY) ?: error("Session $this has no protocol: it is not a remote client's")

/** The protocol of the client this project session belongs to. */
val ClientProjectSession.protocol: IProtocol
  get() = appSession.protocol
