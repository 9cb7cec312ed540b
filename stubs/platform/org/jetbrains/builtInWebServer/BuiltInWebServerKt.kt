// Stand-in for the IDE platform: the token the built-in web server asks of requests from the IDE itself.
@file:JvmName("BuiltInWebServerKt")
package org.jetbrains.builtInWebServer

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The request header that carries the token. */
const val TOKEN_HEADER_NAME: String = "x-ijt"

private val tokens = ConcurrentHashMap.newKeySet<String>()

/** A new token the server will accept. */
fun acquireToken(): String {
  val token = UUID.randomUUID().toString()
  tokens.add(token)
  return token
}

/** Whether the server gave out the token. */
fun isTokenValid(token: String?): Boolean = token != null && tokens.contains(token)
