package com.jetbrains.rdserver.core.settings

/** How long the host waits for its clients, each settable with a system property (in milliseconds). */
object HostTimeouts {
  /** A timeout: the property's value, or the default. */
  class Timeout(private val property: String, private val defaultMillis: Long) {
    fun value(): Long = System.getProperty(property)?.toLongOrNull() ?: defaultMillis
  }

  /** How long the host, when closing, waits for the controlling client to acknowledge it. */
  @JvmStatic
  fun hostCloseTimeout(): Timeout = Timeout("rdserver.hostCloseTimeout", 5_000L)
}
