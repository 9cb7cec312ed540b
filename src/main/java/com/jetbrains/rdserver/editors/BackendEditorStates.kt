package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.editor.createModelCaretState
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchEditorVersion
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchBuilder

/**
 * The present state of the client's editors [ids] as one patch: a caret snapshot of each editor bound for that client,
 * at the editor's current version; null when none of them is bound.
 */
internal fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch? {
  val builder = PatchBuilder()
  for (id in ids) {
    val synchronizer = BackendEditorHost.findSynchronizer(id)?.takeIf { it.session == session } ?: continue
    builder.pushChange(RdCaretStateSnapshot(synchronizer.editor.caretModel.createModelCaretState(), id))
    (synchronizer.getVersion() as? RdEditorVersion)?.let { builder.pushUpdated(RdPatchEditorVersion(it, id)) }
  }
  return builder.build()
}
