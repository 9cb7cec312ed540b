/*
 * Suspend closure that opens an accumulating session on the engine of session, suppresses that
 * session's global markup under a local lifetime, and suspends until the accumulating session
 * completes.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import kotlinx.coroutines.CoroutineScope

internal class PatchEngineCommandListenerCommandStartedClosure1x1(private val session: ClientAppSession,
                                                                  private val operationDetails: String) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // One session is both the engine owner and the client here, and the cast throws
    // ClassCastException if it is not a ClientSession.
    val token = session.engine.openAccumulatingSession(true, operationDetails, session as ClientSession)

    // global markup stays suppressed until the accumulating session completes
    val localLifetime = LifetimeDefinition()
    try {
      BackendMarkupSuppressors.getInstance(session)
        .globalSuppressor
        .suppress(localLifetime.lifetime, operationDetails)

      token.session.awaitCompleted()
    }
    finally {
      // Ends the suppression even if the wait is cancelled.
      localLifetime.terminate()
    }
  }
}
