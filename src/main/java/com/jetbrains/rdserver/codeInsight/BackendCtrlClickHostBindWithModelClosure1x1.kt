/*
 * Suspending callable that, when BackendCtrlClickHost.guardToken() is non-null, runs a
 * HighlightingReadAction over its editor, host and arguments under readAction and returns that
 * result.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.HyperlinkHighlightingArgs
import com.jetbrains.rd.ide.model.HyperlinkHighlightingResultBase
import kotlinx.coroutines.CoroutineScope

internal class BackendCtrlClickHostBindWithModelClosure1x1(
  private val editor: Editor,
  private val host: BackendCtrlClickHost,
  private val args: HyperlinkHighlightingArgs
) : suspend (CoroutineScope) -> HyperlinkHighlightingResultBase? {

  override suspend fun invoke(scope: CoroutineScope): HyperlinkHighlightingResultBase? {
    // A null token returns null without entering a read action.
    val backendCtrlClick = BackendCtrlClickHost.guardToken() ?: return null
    val readHandler = HighlightingReadAction(editor, host, args)

    return readAction(readHandler)
  }
}
