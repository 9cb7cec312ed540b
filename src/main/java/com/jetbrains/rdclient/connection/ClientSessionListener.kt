package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when the client's session with its host is set up; [Lifetime]s given end with the session. */
interface ClientSessionListener {
  /** The application-level session is ready: its protocol is bound. */
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}
}
