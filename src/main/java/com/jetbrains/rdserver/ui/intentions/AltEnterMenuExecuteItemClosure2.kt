/*
 * Wraps one intention from an Alt+Enter menu as a Boolean-returning function that runs it on the
 * file in the menu's editor when called.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.openapi.progress.Cancellation
import com.intellij.psi.PsiFile

internal class AltEnterMenuExecuteItemClosure2(private val file: PsiFile, private val menu: AltEnterMenu, private val action: IntentionAction) : () -> Boolean {
  override fun invoke(): Boolean {
    // Run the chosen intention without allowing cancellation to interrupt it
    return Cancellation.withNonCancelableSection().use {
      // Returns the handler's result, with the action's text as the command name.
      ShowIntentionActionsHandler.chooseActionAndInvoke(file, menu.editor, action, action.text)
    }
  }
}
