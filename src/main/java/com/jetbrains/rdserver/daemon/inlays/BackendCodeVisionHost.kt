package com.jetbrains.rdserver.daemon.inlays

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.rd.util.createLifetime
import com.jetbrains.rd.ide.model.ClickInfo
import com.jetbrains.rd.ide.model.CodeVisionSettingsModel
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rdserver.core.protocol

/** Serves the code vision lenses shown to one client in one project: their clicks and their settings. */
@Service
class BackendCodeVisionHost {
  /**
   * A click on a lens in the client's editor. A lens with an action runs that action on the host, in the
   * context of the editor the lens is in.
   */
  fun handleClick(info: ClickInfo, editor: Editor) {
    val actionId = info.actionId
    val action = actionId?.let { ActionManager.getInstance().getAction(it) }
    if (action == null) {
      LOG.debug("Code vision entry ${info.entryId} has no action to run (${actionId})")
      return
    }
    val dataContext = DataContext { dataId ->
      when (dataId) {
        CommonDataKeys.EDITOR.name -> editor
        CommonDataKeys.PROJECT.name -> editor.project
        else -> null
      }
    }
    val event = AnActionEvent.createFromAnAction(action, null, "EditorInlay", dataContext)
    action.update(event)
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }

  /** The code vision settings the host keeps for a client: the providers the client switched off. */
  class Settings {
    val disabledProviderIds: ViewableSet<String> = ViewableSet()

    /** Sends the switched-off providers to the client's settings model and keeps it in step while the session lives. */
    fun bindWithModel(session: ClientProjectSession) {
      val protocol = session.appSession.protocol
      @Suppress("DEPRECATION")
      val settingsModel = protocol.getOrCreateExtension(CodeVisionSettingsModel::class) {
        CodeVisionSettingsModel.create(protocol.lifetime, protocol)
      }
      disabledProviderIds.advise(session.createLifetime(), BackendCodeVisionHostSettingsBindWithModelClosure2(settingsModel))
    }
  }

  companion object {
    private val LOG = Logger.getInstance(BackendCodeVisionHost::class.java)

    fun getInstance(session: ClientProjectSession): BackendCodeVisionHost = session.getService(BackendCodeVisionHost::class.java)
  }
}
