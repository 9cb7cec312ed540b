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
    internal val currentId = ThreadLocal<ClientId?>()

    @JvmStatic
    val clientIdLogger: com.intellij.openapi.diagnostic.Logger = com.intellij.openapi.diagnostic.Logger.getInstance(ClientId::class.java)

    /** The id given to code that acts for the local client without being the local client itself. */
    @JvmStatic
    val fakeLocalId: ClientId = ClientId("FakeLocalId")

    @JvmStatic
    fun isFakeLocalId(clientId: ClientId?): Boolean = clientId == fakeLocalId

    /** Tells valid ids from stale ones: an id is valid while its client has a session. */
    @JvmStatic
    val cachedService: ClientIdService? = ClientIdService { it != null && com.intellij.openapi.client.ClientSessionsManager.getAppSession(it) != null }

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** The id of the local client when no other is configured. */
    @JvmStatic
    val defaultLocalId: ClientId get() = localId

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

    /** The current client id as a coroutine context element, for coroutines that are to run for the same client. */
    @JvmStatic
    fun coroutineContext(): CoroutineContext = currentOrNull?.asContextElement() ?: kotlin.coroutines.EmptyCoroutineContext

    @JvmStatic
    fun isLocal(clientId: ClientId?): Boolean = clientId == null || clientId == localId
  }
}

/** Validates client ids. */
fun interface ClientIdService {
  fun isValid(clientId: ClientId?): Boolean
}

fun ClientId.asContextElement(): CoroutineContext.Element = ClientId.Element(this)
