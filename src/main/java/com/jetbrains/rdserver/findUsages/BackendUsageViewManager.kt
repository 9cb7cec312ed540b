package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.findUsagesModel
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows a client's usage views: each view's session is put into the client's find usages model under a new id.
 */
class BackendUsageViewManager(private val session: ClientProjectSession, private val coroutineScope: CoroutineScope) {
  /** The last id given to a usage session. */
  internal val sessionId = AtomicInteger()

  internal val currentClientFindUsagesModel: FindUsagesModel
    get() = session.protocolModel.findUsagesModel

  /** Shows [usageView] on the client once the host's pending patches have reached it. */
  fun createUsageView(usageView: RdUsageView) {
    coroutineScope.launch { BackendUsageViewManagerCreateUsageViewClosure(session, this@BackendUsageViewManager, usageView).invoke(this) }
  }
}
