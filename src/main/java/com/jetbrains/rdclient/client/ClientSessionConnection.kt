package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderEx
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

private val CONNECTED = Key.create<Property<Boolean>>("rdclient.session.connected")
private val WIRE_TRANSPORT = Key.create<AutoCloseable>("rdclient.session.wireTransport")

private fun ClientAppSession.connectedProperty(): Property<Boolean> =
  getUserData(CONNECTED) ?: (this as UserDataHolderEx).putUserDataIfAbsent(CONNECTED, Property(false))

/** Whether this client session's wire to its host is up. */
val ClientAppSession.isConnected: IPropertyView<Boolean>
  get() = connectedProperty()

/** The session's wire to its host is [transport]; the session counts as connected until it is closed. */
fun ClientAppSession.bindWireTransport(transport: AutoCloseable) {
  putUserData(WIRE_TRANSPORT, transport)
  connectedProperty().value = true
}

/** Closes the session's wire to its host, if there is one; the session is no longer connected. */
fun ClientAppSession.closeWireTransport() {
  val transport = getUserData(WIRE_TRANSPORT)
  putUserData(WIRE_TRANSPORT, null)
  connectedProperty().value = false
  transport?.close()
}
