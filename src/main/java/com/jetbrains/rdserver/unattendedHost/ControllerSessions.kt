@file:JvmName("ControllerSessions")
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession

/** The session of the remote client that controls [application]'s host. */
fun getControllerSession(application: Application): ClientAppSession = application.getControllerSession()
