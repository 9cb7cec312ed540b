/*
 * Captures a client session, listener, lifetime, find model and find-in-project session, then
 * later schedules find-usages with them from a suspending call, under the session's client id.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.codeWithMe.asContextElement
import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Implementing the suspend (CoroutineScope) -> Unit function type lets an instance be passed
 * wherever such a coroutine lambda is expected.
 */
internal class BackendFindInProjectListenerExtensionCreatedClosure1x1(private val session: ClientProjectSession,
                                                                       private val listener: BackendFindInProjectListener,
                                                                       private val sessionLifetime: Lifetime,
                                                                       private val findModel: FindModel,
                                                                       private val findInProjectSession: RdFindInProjectSession) : suspend (CoroutineScope) -> Unit {
  // Runs the find-usages scheduling under the client id of the session
  override suspend operator fun invoke(coroutineScope: CoroutineScope) {
    // The scope argument goes unused, and invoke suspends until scheduleFindUsages returns.
    withContext(session.clientId.asContextElement()) {
        listener.scheduleFindUsages(sessionLifetime, session, findModel, findInProjectSession)
      }
  }
}
