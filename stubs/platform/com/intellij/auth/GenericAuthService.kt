// Stand-in for the IDE platform: authentication data of named providers, per client session.
package com.intellij.auth

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap

/** One a client session (a light service). */
@Service
class GenericAuthService {
  private val providers = ConcurrentHashMap<String, suspend (String) -> String?>()

  /** Lets the provider [providerId] answer requests from now on. */
  fun registerProvider(providerId: String, provider: suspend (request: String) -> String?) {
    providers[providerId] = provider
  }

  /** What the provider [providerId] answers to [request]; null when no such provider is registered. */
  suspend fun getAuthData(providerId: String, request: String): String? = providers[providerId]?.invoke(request)

  companion object {
    @JvmStatic
    fun getInstance(session: ClientSession): GenericAuthService = session.getService(GenericAuthService::class.java)
  }
}
