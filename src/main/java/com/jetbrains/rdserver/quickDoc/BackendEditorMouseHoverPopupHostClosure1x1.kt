package com.jetbrains.rdserver.quickDoc

import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Handler of startQuickDocSession: starts the session for the request off the protocol thread, within the
 * request's lifetime; a failure faults the answer.
 */
internal class BackendEditorMouseHoverPopupHostClosure1x1(
  private val host: BackendEditorMouseHoverPopupHost,
) : (Lifetime, SessionRequest) -> RdTask<QuickDocSession?> {
  override fun invoke(lifetime: Lifetime, request: SessionRequest): RdTask<QuickDocSession?> {
    val result = RdTask<QuickDocSession?>()
    lifetime.launch(Dispatchers.Default) {
      try { result.set(host.getQuickDocSession(lifetime, request)) } catch (e: Throwable) { result.fault(e) }
    }
    return result
  }
}
