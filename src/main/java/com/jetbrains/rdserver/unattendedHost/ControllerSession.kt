@file:JvmName("ControllerSessionKt")
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the remote client that controls this host, or null while none is connected. */
fun Application.getControllerSessionOrNull(): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).firstOrNull { !it.isLocal }

/** The session of the remote client that controls this host. */
fun Application.getControllerSession(): ClientAppSession =
  getControllerSessionOrNull() ?: throw IllegalStateException("No controlling client is connected to the host")
