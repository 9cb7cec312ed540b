/*
 * Wraps getEditorStates as a suspend callback that takes a lifetime and text control ids and
 * returns that session's patch for those ids, or null. The lifetime is not used.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendEditorHostMyProtocolListenerExtensionCreatedClosure2(private val session: ClientAppSession) :
  suspend (Lifetime, List<TextControlId>) -> RdPatch? {
  override suspend operator fun invoke(
    lifetime: Lifetime,
    ids: List<@JvmWildcard TextControlId>
  ): RdPatch? {
    return getEditorStates(session, ids)
  }
}
