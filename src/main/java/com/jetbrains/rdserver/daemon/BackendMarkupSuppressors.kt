package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Suppressors of the markup sent to one client. While a suppression is active (for example while the client's own
 * operation is being applied on the host), the markup of that client is not re-sent.
 */
@Service
class BackendMarkupSuppressors {
  /** Suppresses the markup of every document of the client. */
  val globalSuppressor: Suppressor = Suppressor()

  class Suppressor {
    private val reasons = ArrayList<String>()

    /** True while at least one suppression is active. */
    val isSuppressed: Boolean
      get() = synchronized(reasons) { reasons.isNotEmpty() }

    /** The reasons of the active suppressions, oldest first. */
    val activeReasons: List<String>
      get() = synchronized(reasons) { reasons.toList() }

    /** Suppresses markup for [reason] until [lifetime] ends. */
    fun suppress(lifetime: Lifetime, reason: String) {
      lifetime.bracketIfAlive({ synchronized(reasons) { reasons.add(reason) } }) {
        synchronized(reasons) { reasons.remove(reason) }
      }
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)
  }
}
