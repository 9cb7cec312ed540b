package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap

/**
 * The file editors of one guest's project session, by the id the guest knows them under.
 */
@Service
class BackendFileEditorHost(private val session: ClientProjectSession) {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  /** The editor with [id], or null when this session has none by that id. */
  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.getService(BackendFileEditorHost::class.java)
  }
}
