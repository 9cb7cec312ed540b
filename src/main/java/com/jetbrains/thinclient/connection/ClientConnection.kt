package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.l.i
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/**
 * An established connection of the thin client to a host: the session it joined, the host product,
 * the protocol and the certificate the host presented.
 */
interface ClientConnection {
  fun getSessionInfo(): SessionInfo

  fun getProductInfo(): i

  fun getProtocol(): IProtocol

  fun getServerCertificate(): X509Certificate?

  interface SessionInfo {
    /** Whether the session runs under the host's licence (then the licence session is opened). */
    fun l(): Boolean

    /** The session id. */
    fun K(): String
  }
}
