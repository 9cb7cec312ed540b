/*
 * Provides a Unit-taking callable that dismisses inline completion for a markup contributor's
 * editor, wherever a (Unit) -> Unit consumer is expected.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.inline.completion.session.InlineCompletionContext
import com.jetbrains.rdserver.daemon.BackendEditorMarkupModelContributor
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor

// Hides the inline completion currently shown in the contributor's editor, if any.
internal class BackendCompletionInlayModelExtensionHandlerConsumeClosure2(val contributor: BackendMarkupModelContributor) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // The cast throws if the contributor is not an editor contributor; with no live completion
    // context there is nothing to hide.
    val context = InlineCompletionContext.getOrNull((contributor as BackendEditorMarkupModelContributor).editor) ?: return
    // Smart cast from the line above lets editor resolve without casting again.
    val handler = InlineCompletion.getHandlerOrNull(contributor.editor) ?: return
    handler.hide(context)
  }
}
