package com.jetbrains.thinclient.connection.lifecycle

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Holds the handler of the client's current connection. */
object ConnectionHolder {
  /** Ends a connection: records why and ends the connection's lifetime. */
  class Handler(private val definition: LifetimeDefinition = LifetimeDefinition()) {
    @Volatile
    var terminationReason: String? = null
      private set

    val lifetime: Lifetime get() = definition.lifetime

    fun terminate(reason: String) {
      if (terminationReason == null) terminationReason = reason
      Logger.getInstance(ConnectionHolder::class.java).info("Connection terminated: $reason")
      definition.terminate()
    }
  }

  @Volatile
  var handler: Handler = Handler()
}
