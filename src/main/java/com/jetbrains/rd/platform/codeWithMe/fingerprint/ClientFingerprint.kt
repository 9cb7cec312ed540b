package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI

/** The fingerprint of the host a client session connected to, with the address it connected to. */
class ClientFingerprint(val uri: String, fingerprint: String) : Fingerprint(fingerprint) {
  override fun equals(other: Any?): Boolean = super.equals(other) && (other as ClientFingerprint).uri == uri

  override fun hashCode(): Int = 31 * super.hashCode() + uri.hashCode()

  companion object {
    fun from(uri: URI, serverFingerprint: String): ClientFingerprint = ClientFingerprint(uri.toString(), serverFingerprint)
  }
}
