// Stand-in for the IDE platform: the id of the client (local user, controller or guest) the current code runs for.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  /** Carries a client id in a coroutine context. */
  class Element(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<Element>
  }

  override fun toString(): String = value

  companion object {
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    @JvmStatic
    val currentOrNull: ClientId?
      get() = currentId.get()

    /** The client the current code runs for; the local one when none is set. */
    @JvmStatic
    val current: ClientId
      get() = currentOrNull ?: localId

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(old)
      }
    }

    @JvmStatic
    fun isLocal(clientId: ClientId?): Boolean = clientId == null || clientId == localId
  }
}

fun ClientId.asContextElement(): CoroutineContext.Element = ClientId.Element(this)
