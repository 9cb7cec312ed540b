@file:JvmName("FrontendSessionsKt")
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

/** The client's session with its host, or null when this application has not joined one. */
@Suppress("UnusedReceiverParameter")
fun Application.getFrontendSessionOrNull(): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.FRONTEND).firstOrNull()
