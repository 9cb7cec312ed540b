package com.jetbrains.rdserver.quickDoc

import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handler of startQuickDocSession: starts the session for the request off the protocol thread.
 */
internal class BackendEditorMouseHoverPopupHostClosure1x1(
  private val host: BackendEditorMouseHoverPopupHost,
) : (Lifetime, SessionRequest) -> RdTask<QuickDocSession?> {
  override fun invoke(lifetime: Lifetime, request: SessionRequest): RdTask<QuickDocSession?> {
    val result = RdTask<QuickDocSession?>()
    CoroutineScope(Dispatchers.Default).launch {
      result.set(host.getQuickDocSession(lifetime, request))
    }
    return result
  }
}
