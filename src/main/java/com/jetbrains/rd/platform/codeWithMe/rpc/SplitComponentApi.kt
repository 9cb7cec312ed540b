package com.jetbrains.rd.platform.codeWithMe.rpc

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.ui.split.SplitComponentId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap

/** The host components shown on the client: each one's disposal on the host, awaited by the client's views of it. */
@Service(Service.Level.APP)
class SplitComponentApi {
  private val disposals = ConcurrentHashMap<SplitComponentId, CompletableDeferred<Unit>>()

  /** Completes when the host disposes the component [id] (at once if it already did). */
  fun subscribeOnDispose(id: SplitComponentId): Deferred<Unit> = disposal(id)

  /** The host disposed the component [id]. */
  fun componentDisposed(id: SplitComponentId) {
    disposal(id).complete(Unit)
  }

  private fun disposal(id: SplitComponentId) = disposals.computeIfAbsent(id) { CompletableDeferred() }

  companion object {
    @JvmStatic
    fun getInstance(): SplitComponentApi = ApplicationManager.getApplication().getService(SplitComponentApi::class.java)
  }
}
