/*
 * Carries the optional id of the file editor an action came from, and on the backend turns it back
 * into a status bar. The id is stored in a StatusBarTimestampModel, and getData resolves it
 * through the session's BackendFileEditorHost.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

public class StatusBarTimestamp(private val session: ClientProjectSession, fileEditorId: RdFileEditorId?) : ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {

  public override fun getData(): StatusBar? {
    // A null id, or an editor the host doesn't return, leaves editor null; a mock status bar is
    // still returned.
    val editor: FileEditor? = model.fileEditorId?.let { fileEditorId -> BackendFileEditorHost.getInstance(session).getEditor(fileEditorId) }
    return BackendMockStatusBar(session.project, editor)
  }

  public companion object {
    /**
     * Reuses the name of the platform's STATUS_BAR data key.
     */
    public val NAME: ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel> = ActionTimestampKey(PlatformDataKeys.STATUS_BAR.name)
  }
}
