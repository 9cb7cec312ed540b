package com.jetbrains.rdserver.codeInsight

import com.intellij.codeInsight.navigation.BrowseMode
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HyperlinkHighlightingDumpModeResult
import com.jetbrains.rd.ide.model.HyperlinkHighlightingModel
import com.jetbrains.rd.ide.model.HyperlinkHighlightingResultBase
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.editors.BackendEditorHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves a client's Ctrl+hover over code in one project: for an offset in one of its editors, the range to underline
 * and the hint to show, found on the host under read access.
 */
@Service
class BackendCtrlClickHost(val session: ClientProjectSession, private val cs: CoroutineScope) {
  /** Starts answering the client's requests. */
  fun start() {
    cs.launch { BackendCtrlClickHostClosure(this@BackendCtrlClickHost).invoke(this) }
  }

  /** Answers the client's element range calls; a call for an editor not bound on the host gets no result. */
  fun bindWithModel() {
    val protocol = session.appSession.protocol
    val model = protocol.getOrCreateExtension(HyperlinkHighlightingModel::class) { HyperlinkHighlightingModel() }
    model.getElementRange.set { _, args ->
      val task = RdTask<HyperlinkHighlightingResultBase?>()
      val editor = BackendEditorHost.findSynchronizer(args.editorId)?.editor
      if (editor == null) task.set(null)
      else cs.launch {
        try {
          task.set(BackendCtrlClickHostBindWithModelClosure1x1(editor, this@BackendCtrlClickHost, args).invoke(this))
        }
        catch (e: Throwable) {
          task.fault(e)
        }
      }
      task
    }
  }

  /** The answer while the indices the lookup needs are being built. */
  fun createDumbModeResult(): HyperlinkHighlightingResultBase =
    HyperlinkHighlightingDumpModeResult("Navigation is not available until indexing is finished")

  /** Held while Ctrl+hover work may go on. */
  class GuardToken internal constructor()

  companion object {
    fun getInstance(session: ClientProjectSession): BackendCtrlClickHost = session.getService(BackendCtrlClickHost::class.java)

    /** A token allowing Ctrl+hover work, or null once the application is shutting down. */
    fun guardToken(): GuardToken? {
      val application = ApplicationManager.getApplication()
      return if (application == null || application.isDisposed) null else GuardToken()
    }
  }
}

/** The host's browse mode for the client's. */
internal fun toIntelliJ(mode: com.jetbrains.rd.ide.model.BrowseMode): BrowseMode? = when (mode) {
  com.jetbrains.rd.ide.model.BrowseMode.Declaration -> BrowseMode.Declaration
  com.jetbrains.rd.ide.model.BrowseMode.TypeDeclaration -> BrowseMode.TypeDeclaration
  com.jetbrains.rd.ide.model.BrowseMode.Implementation -> BrowseMode.Implementation
}
