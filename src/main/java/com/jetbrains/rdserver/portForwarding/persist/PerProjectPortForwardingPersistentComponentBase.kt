package com.jetbrains.rdserver.portForwarding.persist

import java.util.concurrent.atomic.AtomicInteger

/**
 * Guards the stored ports: while stored ports are being forwarded again (see [restoring]) no guard token is handed out,
 * so that forwarding them does not store them a second time.
 */
abstract class PerProjectPortForwardingPersistentComponentBase {
  /** Held while the stored ports may be changed. */
  class GuardToken internal constructor()

  companion object {
    private val restoringCount = AtomicInteger()

    /** A token allowing the stored ports to be changed, or null while stored ports are being restored. */
    fun guardToken(): GuardToken? = if (restoringCount.get() > 0) null else GuardToken()

    /** Runs [block], which forwards stored ports again, with changes to the stored ports held off. */
    suspend fun <T> restoring(block: suspend () -> T): T {
      restoringCount.incrementAndGet()
      try {
        return block()
      }
      finally {
        restoringCount.decrementAndGet()
      }
    }
  }
}
