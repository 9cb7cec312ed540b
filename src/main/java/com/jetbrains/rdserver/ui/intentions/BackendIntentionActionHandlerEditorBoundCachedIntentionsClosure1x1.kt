package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.daemon.impl.ShowIntentionsPass
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiDocumentManager
import com.jetbrains.ide.model.popups.RdPopupMenuSessionParameters

/**
 * The read-action part of the intentions popup: collects into [info] the intentions available at the
 * caret of [editor] and keeps them, with the editor's file, for the popup model.
 */
internal class BackendIntentionActionHandlerEditorBoundCachedIntentionsClosure1x1(
  private val sessionParameters: RdPopupMenuSessionParameters,
  private val editor: Editor,
  private val projectSession: ClientProjectSession,
  private val info: ShowIntentionsPass.IntentionsInfo,
) : () -> CachedIntentions {
  override fun invoke(): CachedIntentions {
    val project = projectSession.project
    val file = checkNotNull(PsiDocumentManager.getInstance(project).getPsiFile(editor.document)) { "no file for the editor's document" }
    ShowIntentionsPass.getActionsToShow(editor, file, info)
    return CachedIntentions.createAndUpdateActions(project, file, editor, info)
  }
}
