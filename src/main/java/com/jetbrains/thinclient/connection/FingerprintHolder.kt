package com.jetbrains.thinclient.connection

/** The fingerprint of the host the client last connected to, kept for the session's fingerprint file. */
object FingerprintHolder {
  @Volatile
  private var serverFingerprint: String? = null

  fun setServerFingerprint(fingerprint: String) {
    serverFingerprint = fingerprint
  }

  /** The host's fingerprint; fails when no host has given one yet. */
  fun getServerFingerprint(): String = serverFingerprint ?: throw IllegalStateException("No server fingerprint yet")
}
